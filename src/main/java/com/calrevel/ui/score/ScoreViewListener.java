package com.calrevel.ui.score;

/**
 * Score view callbacks for cursor, line, playback and tick-range changes.
 */
public interface ScoreViewListener {
	void onCursorMoved(int x, int y);
	void onCursorSelected(int x, int y, boolean selectedNone);

	void onLineSelected(int whichLine);
	void onLineRemoved(int whichLine);

	void showCongratsDialog();
	void onPlaybackPaused();

	void onTickRangeChanged(int startTick, int endTick);
	void onLinesUpdated(boolean invalidate, int[] lineHeights);
}
