/*
 * A vertical LinearLayoutManager whose smooth scrolls run through SheetMusicSmoothScroller, so
 * they move at that scroller's slower, fixed speed per pixel.
 */
package com.calrevel.ui.score;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * A {@link LinearLayoutManager} for the sheet music.
 */
public class SheetMusicLinearLayoutManager extends LinearLayoutManager {
	public SheetMusicLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
		super(context, orientation, reverseLayout);
	}

	@Override
	public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
		RecyclerView.SmoothScroller linearSmoothScroller = new SheetMusicSmoothScroller(this, recyclerView.getContext());
		linearSmoothScroller.setTargetPosition(position);
		startSmoothScroll(linearSmoothScroller);
		// Auto-measure is switched off after each smooth scroll starts, and this class never
		// switches it back on.
		setAutoMeasureEnabled(false);
	}
}
