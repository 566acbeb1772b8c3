package com.calrevel.ui.score;

/**
 * Listener for region selections on the score.
 */
public interface RegionListener {

	/**
	 * Fired when a rectangular region is selected on the score.
	 */
	void onRegionSelected(int minLine, int maxLine, int minBar, int maxBar);
}
