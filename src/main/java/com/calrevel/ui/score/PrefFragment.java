package com.calrevel.ui.score;

import android.os.Bundle;
import android.preference.PreferenceFragment;

import com.calrevel.bass.R;

/**
 * Settings hosted by PrefActivity. Its keys live in the default shared preferences, where the
 * score player and the instrument popup read them.
 */
public class PrefFragment extends PreferenceFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.preferences);
    }
}
