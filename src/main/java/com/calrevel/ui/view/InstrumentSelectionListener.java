package com.calrevel.ui.view;

import com.calrevel.model.FacetValue;

/**
 * Told each instrument the user toggles in an InstrumentView, and when the choice is confirmed.
 */
public interface InstrumentSelectionListener {
    void onInstrumentSelected(FacetValue value);

    void onOkClicked();
}
