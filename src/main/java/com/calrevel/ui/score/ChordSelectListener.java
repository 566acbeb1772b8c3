package com.calrevel.ui.score;

import com.calrevel.model.ReadableChord;

/**
 * Receives the chord the user picks, as a ReadableChord.
 */
public interface ChordSelectListener {

	/**
	 * Fired when a chord is selected.
	 */
	void onChordSelected(ReadableChord chord);
}
