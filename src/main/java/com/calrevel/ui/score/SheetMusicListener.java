package com.calrevel.ui.score;

/**
 * Callbacks from SheetMusicRecyclerView. onLineTapped is only called while isTapEnabled() returns
 * true.
 */
public interface SheetMusicListener {

	/**
	 * Fired when the RecyclerView is touching down.
	 */
	void onTouchDown();

	/**
	 * @return If tap is enabled on the RecyclerView
	 */
	boolean isTapEnabled();

	/**
	 * Fired when the user taps a score line.
	 */
	void onLineTapped(int line, int x, int y);
}
