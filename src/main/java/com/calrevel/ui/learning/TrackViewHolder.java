/*
 * Holds one track row for TrackListAdapter; getTrackItem casts the item view to TrackListItem so
 * the adapter can set its track.
 */
package com.calrevel.ui.learning;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.calrevel.ui.view.score.TrackListItem;

public class TrackViewHolder
		extends RecyclerView.ViewHolder {

	final TrackListAdapter adapter;

	public TrackViewHolder(TrackListAdapter adapter, View item) {
		super(item);
		this.adapter = adapter;
	}

	public TrackListItem getTrackItem() {
		return (TrackListItem) itemView;
	}
}
