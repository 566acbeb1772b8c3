package com.calrevel.ui.score;

/**
 * Redraw and viewport callbacks. Bounds arrive as left, top, right, bottom doubles.
 */
public interface ViewportListener {

	void redraw();
	void onViewportChanged(double vpLeft, double vpTop, double vpRight, double vpBottom);
}
