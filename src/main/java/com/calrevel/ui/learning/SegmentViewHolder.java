/*
 * Holds one segment row; bind casts the item view to SegmentListItem and passes on the segment,
 * its position and the flag it gets from SegmentListAdapter.
 */
package com.calrevel.ui.learning;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.calrevel.model.Segment;

public class SegmentViewHolder extends RecyclerView.ViewHolder {

	final SegmentListAdapter adapter;

	public SegmentViewHolder(SegmentListAdapter adapter, View itemView) {
		super(itemView);
		this.adapter = adapter;
	}

	public void bind(Segment segment, int position, boolean animationsLocked) {
		SegmentListItem view = (SegmentListItem) itemView;
		view.setSegment(segment, position, animationsLocked);
	}
}
