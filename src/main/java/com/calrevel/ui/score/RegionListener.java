package com.calrevel.ui.score;

/**
 * Listener for size changes of the score's bottom menu.
 */
public interface RegionListener {

	/**
	 * Forwarded from ScoreBottomMenu.onSizeChanged: the menu's new size and its size before.
	 */
	void onSizeChanged(int width, int height, int oldWidth, int oldHeight);
}
