package com.calrevel.ui.view;

import com.calrevel.model.InstrumentLevel;

/**
 * Told when the user removes an instrument level row from the profile.
 */
public interface InstrumentLevelListener {
    void onDeleteInstrumentLevel(EditProfileInstrumentLevelItemView view, InstrumentLevel instrumentLevel);
}
