package com.calrevel.ui.view;

import com.calrevel.model.Chord;

/**
 * Told the chord diagram to play: the shown chord or one of its alternatives.
 */
public interface OnChordSelectedListener {
    void onChordSelected(Chord chord);
}
