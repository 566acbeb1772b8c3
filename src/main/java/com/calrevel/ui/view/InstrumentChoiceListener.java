package com.calrevel.ui.view;

/**
 * Told the instrument picked in PopupTabChoice.
 */
public interface InstrumentChoiceListener {
    void onGuitarSelected();

    void onPianoSelected();

    void onUkuleleSelected();
}
