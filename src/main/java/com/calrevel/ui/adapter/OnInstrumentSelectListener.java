/*
 * Receives the instrument a user tapped in the instrument list.
 */
package com.calrevel.ui.adapter;

import com.calrevel.model.soundfont.Instrument;

public interface OnInstrumentSelectListener {
    void onInstrumentSelected(Instrument instrument);
}
