/*
 * A LinearSmoothScroller whose speed is a fixed 400 divided by the screen density, and which takes
 * its scroll direction from the sheet-music layout manager.
 */
package com.calrevel.ui.score;

import android.content.Context;
import android.graphics.PointF;
import android.support.v7.widget.LinearSmoothScroller;
import android.util.DisplayMetrics;

class SheetMusicSmoothScroller extends LinearSmoothScroller {

	final SheetMusicLinearLayoutManager layoutManager;
	private float scrollSpeed = 400f;

	public SheetMusicSmoothScroller(SheetMusicLinearLayoutManager layoutManager, Context context) {
		super(context);
		this.layoutManager = layoutManager;
	}

	@Override
	protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
		// This returns milliseconds per pixel. At 480 dpi it is 400/480 ≈ 0.83 ms, so 1000 px take
		// about 833 ms, and the speed per inch is the same on every density.
		return scrollSpeed / displayMetrics.densityDpi;
	}

	@Override
	public PointF computeScrollVectorForPosition(int targetPosition) {
		return layoutManager.computeScrollVectorForPosition(targetPosition);
	}
}
