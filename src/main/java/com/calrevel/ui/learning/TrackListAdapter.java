/*
 * Lists a score's tracks as TrackListItem rows in a RecyclerView and appends a blank placeholder
 * row when there is only one track. getItemCount and getItemViewType agree on that layout: one
 * track gives two rows, type 0 then type 1. onCreateViewHolder builds a TrackViewHolder or a
 * PlaceholderViewHolder by type. onBindViewHolder fills only track rows and marks the row whose
 * position matches the score's ukulele index. The entry animation works as in the segment list and
 * stops once any animation ends.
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
import com.calrevel.model.Track;
import com.calrevel.ui.view.score.TrackCheckCallback;
import com.calrevel.ui.view.score.TrackListItem;

import java.util.ArrayList;

public class TrackListAdapter
		extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	private int lastAnimatedPosition = -1;
	boolean animationsLocked = false;
	private boolean staggerEnabled = true;

	Score score;
	ArrayList<Track> tracks;

	TrackCheckCallback checkCallback;

	public TrackListAdapter(Score score) {
		super();
		this.score = score;
		// The adapter works on its own copy of the track list, which stays unset when the score
		// has no tracks.
		if(score.hasTracks())
			this.tracks = new ArrayList<>(score.getTracks());
	}

	public void animateItem(View item, int position) {
		// Each position animates at most once, after a delay of 20 ms per position; row 5, for
		// example, waits 100 ms.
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

	public void setCheckCallback(TrackCheckCallback callback) {
		checkCallback = callback;
	}

	@Override
	public int getItemCount() {
		if (tracks.isEmpty()) {
			return 0;
		}

		// A single track gets an extra placeholder row
		if (tracks.size() == 1) {
			return 2;
		} else {
			return tracks.size();
		}
	}

	@Override
	public int getItemViewType(int position) {
		// Type 1 is the placeholder row.
		if (tracks.size() == 1 && position == 1) {
			return 1;
		}
		return 0;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		// Placeholder rows animate too but receive no data.
		animateItem(holder.itemView, position);
		switch (getItemViewType(position)) {
			case 0:
				// The check goes by the row's own position, so row 1 is checked when the ukulele
				// index is 1.
				boolean ukuleleChecked = score.isUkulele() && score.getUkuleleIndex() == position;
				((TrackViewHolder) holder).getTrackItem()
						.setTrack(tracks.get(position), ukuleleChecked);
				break;
		}
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
			int viewType) {
		RecyclerView.ViewHolder holder = null;
		switch (viewType) {
			case 0:
				View view = LayoutInflater.from(parent.getContext())
						.inflate(R.layout.learning_track_list_item, parent, false);
				((TrackListItem) view).setCheckCallback(checkCallback);
				holder = new TrackViewHolder(this, view);
				break;
			case 1:
				View placeholderView = LayoutInflater.from(parent.getContext())
						.inflate(android.R.layout.simple_list_item_1, parent, false);
				holder = new PlaceholderViewHolder(this, placeholderView);
		}
		return holder;
	}
}
