package com.calrevel.ui.view.adapterItem;

/**
 * Told when the user checks or unchecks an instrument row.
 */
public interface InstrumentChangeListener {
    void onInstrumentChanged();
}
