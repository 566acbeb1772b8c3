/*
 * Scroller that gives every page scroll the same fixed duration, whatever duration the caller asks
 * for.
 */
package com.calrevel.ui.learning;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

/**
 * Simple ViewPager scroller to use with {@link com.calrevel.ui.learning.SlowViewPager}.
 */
public class SlowViewPagerScroller extends Scroller{

	/**
	 * Scroll time in milliseconds, used by both startScroll overloads.
	 */
	private int duration = 1000;
	final SlowViewPager pager;

	public SlowViewPagerScroller(SlowViewPager pager, Context context, Interpolator interpolator) {
		super(context, interpolator);
		this.pager = pager;
	}

	@Override
	public void startScroll(int startX, int startY, int dx, int dy) {
		super.startScroll(startX, startY, dx, dy, duration);
	}

	@Override
	public void startScroll(int startX, int startY, int dx, int dy, int duration) {
		// The requested duration is ignored, so a page scroll always takes 1000 ms.
		super.startScroll(startX, startY, dx, dy, this.duration);
	}
}
