/*
 * Holds the blank row that TrackListAdapter appends after a lone track, and keeps a link to that
 * adapter.
 */
package com.calrevel.ui.learning;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class PlaceholderViewHolder extends RecyclerView.ViewHolder {

	final TrackListAdapter adapter;

	public PlaceholderViewHolder(TrackListAdapter adapter, View itemView) {
		super(itemView);
		this.adapter = adapter;
	}
}
