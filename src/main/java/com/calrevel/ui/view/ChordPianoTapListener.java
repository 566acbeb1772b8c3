package com.calrevel.ui.view;

import com.calrevel.model.Chord;

/**
 * Told the chord to play when the sound button of the piano popup is tapped.
 */
public interface ChordPianoTapListener {
    void onPlayChord(Chord chord);
}
