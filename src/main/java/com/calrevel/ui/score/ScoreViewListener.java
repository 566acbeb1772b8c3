package com.calrevel.ui.score;

/**
 * What JniScoreManager reports to its screen: the initial and saved tempo, Fretlight notes, the
 * playback and tick lines, note changes, pauses, the count-in and new line heights.
 */
public interface ScoreViewListener {
	void onTempoInitialized(int tempo, int savedTempo);
	void onFretlightNote(int string, int fret, boolean showLamp);

	void onPlaybackLine(int line);
	void onTickLine(int line);

	void onNotesChanged();
	void onPlaybackPaused();

	void onCountdown(int beat, int beats);
	void onLinesUpdated(boolean firstLoad, int[] lineHeights);
}
