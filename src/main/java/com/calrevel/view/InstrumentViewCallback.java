package com.calrevel.view;

import android.graphics.Bitmap;

/**
 * Draws the instrument panel of an InstrumentView: the view hands its bitmap and the instrument
 * type to draw, and type 0 asks to remove the instrument.
 */
public interface InstrumentViewCallback {
    void drawInstrument(Bitmap bitmap, int instrumentType);

    void readyToRemoveInstru();
}
