/*
 * Supplies a RecyclerView with one LineView per entry of lineHeights. The array length is the item
 * count, and each entry is the pixel height given to that row. Creating a holder inflates the
 * line_view layout and attaches the shared draw listener. Binding copies the score manager's
 * current tick rectangle and row, plus the row's position and height, into the view. Replacing the
 * array through setLineHeights rebinds every row.
 */
package com.calrevel.ui.score;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.calrevel.bass.R;
import com.calrevel.ui.view.score.LineDrawListener;
import com.calrevel.ui.view.score.LineView;

/**
 * An Adapter for score lines.
 */
public class LineAdapter extends RecyclerView.Adapter {

	JniScoreManager scoreManager;
	int[] lineHeights;

	LineDrawListener lineListener;

	public LineAdapter(JniScoreManager scoreManager, int[] lineHeights, LineDrawListener listener) {
		this.scoreManager = scoreManager;
		this.lineHeights = lineHeights;
		this.lineListener = listener;
	}

	/**
	 * @return the holder of a new line view
	 */
	public LineViewHolder createLineViewHolder(ViewGroup parent, int viewType) {
		// The view is inflated against the parent but not attached (false), which RecyclerView
		// requires because it attaches item views itself.
		LineView lineView = (LineView) LayoutInflater.from(parent.getContext())
				.inflate(R.layout.line_view, parent, false);

		LineViewHolder holder = new LineViewHolder(this, lineView);
		lineView.setListener(lineListener);
		return holder;
	}

	public void bindLineViewHolder(LineViewHolder holder, int position) {
		// position indexes straight into the array, so it must be below lineHeights.length;
		// getItemCount keeps that true for positions handed out by RecyclerView.
		int lineHeight = lineHeights[position];
		LineView view = (LineView) holder.itemView;
		// The tick is read from the score manager at bind time only, so a row keeps the tick it
		// had when last bound until it is rebound.
		view.setTick(scoreManager.getTickRow(),
				scoreManager.getTickX(),
				scoreManager.getTickY(),
				scoreManager.getTickWidth(),
				scoreManager.getTickHeight());
		view.setPosition(position);
		view.setLineHeight(lineHeight);
	}

	public void setLineHeights(int[] lineHeights) {
		this.lineHeights = lineHeights;
		// Any row's height may have changed, so every visible row is rebound rather than a single
		// range.
		notifyDataSetChanged();
	}

	public int[] getLineHeights() {
		return lineHeights;
	}

	@Override
	public int getItemCount() {
		// An empty array gives an empty list; the count always follows the array currently held.
		return lineHeights.length;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		bindLineViewHolder((LineViewHolder) holder, position);
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return createLineViewHolder(parent, viewType);
	}
}
