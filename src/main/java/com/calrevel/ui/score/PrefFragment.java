package com.calrevel.ui.score;

import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceFragment;

import com.calrevel.bass.R;
import com.calrevel.utils.FretlightManager;

/**
 * Settings hosted by PrefActivity. Its keys live in the default shared preferences, where the
 * score player and the instrument popup read them; the Fretlight switch is kept by FretlightManager.
 */
public class PrefFragment extends PreferenceFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.preferences);
        CheckBoxPreference fretlight = (CheckBoxPreference) findPreference("fretlight");
        fretlight.setChecked(FretlightManager.isFretlightEnabled(getActivity()));
        fretlight.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
            @Override
            public boolean onPreferenceChange(Preference preference, Object newValue) {
                FretlightManager.setFretlightEnabled(getActivity(), (Boolean) newValue);
                return true;
            }
        });
    }
}
