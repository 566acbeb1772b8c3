/*
 * Shows a score's segments in a RecyclerView, one SegmentListItem row each. onCreateViewHolder
 * inflates a row and hands it the callback. onBindViewHolder plays an entry animation, loads the
 * segment's learning result and binds the segment through SegmentViewHolder. All rows share the
 * animation fields, so once any entry animation finishes, no later row animates.
 */
package com.calrevel.ui.learning;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;

import com.calrevel.bass.R;
import com.calrevel.model.Score;

public class SegmentListAdapter extends
		RecyclerView.Adapter<RecyclerView.ViewHolder> {

	/**
	 * Highest position animated so far; starting at -1 lets row 0 qualify on its first bind.
	 */
	private int lastAnimatedPosition = -1;
	boolean animationsLocked = false;
	private boolean staggerEnabled = true;

	Score score;
	SegmentCallback callback;

	public SegmentListAdapter(Score score) {
		super();
		this.score = score;
	}

	/**
	 * The callback is wired only when a row is created, so setCallback must come before rows are
	 * made; rows created earlier keep the old value.
	 */
	public SegmentViewHolder createSegmentViewHolder(ViewGroup parent, int viewType) {
		SegmentListItem item = (SegmentListItem) LayoutInflater.from(parent.getContext())
				.inflate(R.layout.segment_item_view, parent, false);
		item.setCheckCallback(callback);
		return new SegmentViewHolder(this, item);
	}

	public void animateItem(View item, int position) {
		// Rows bound again or scrolled back to are skipped. Example: position 3 starts after 3 *
		// 20 = 60 ms and then runs for 300 ms.
		if (!animationsLocked && position > lastAnimatedPosition) {
			lastAnimatedPosition = position;
			item.setTranslationY(150.f);
			item.setAlpha(0);
			item.animate()
					.translationY(0.f)
					.alpha(1.f)
					.setStartDelay(staggerEnabled ? position * 20 : 0)
					.setInterpolator(new DecelerateInterpolator(2.f))
					.setDuration(300)
					.setListener(new AnimatorListenerAdapter() {
						@Override
						public void onAnimationEnd(Animator animation) {
							animationsLocked = true;
						}
					})
					.start();
		}
	}

	public void setCallback(SegmentCallback callback) {
		this.callback = callback;
	}

	public void bindSegmentHolder(SegmentViewHolder holder, int position) {
		// Loads the segment's learning result for this score before bind hands the segment to the
		// row.
		animateItem(holder.itemView, position);
		score.getSegments()
				.get(position)
				.loadLearningResult(holder.itemView.getContext(), score.getScoreId());
		holder.bind(score.getSegments()
		                    .get(position), position, !animationsLocked);
	}

	@Override
	public int getItemCount() {
		if (score.hasSegments()) {
			return score.getSegments()
					.size();
		} else {
			return 0;
		}
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		bindSegmentHolder((SegmentViewHolder) holder, position);
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
			int viewType) {
		return createSegmentViewHolder(parent, viewType);
	}
}
