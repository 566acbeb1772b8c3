/*
 * A popup of four instrument buttons that reports the chosen instrument as an integer identifier
 * through a ValueChangeListener. Each click handler sends its identifier, then selects the clicked
 * button and deselects the other three. setSelectedInstrument sets the same selection state from
 * an identifier without notifying anyone. The guitar identifier is worked out from two shared
 * preferences at click time.
 */
package com.calrevel.ui.view.score;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calrevel.bass.R;

public class PopupInstrument extends PopupWindow {
    @Bind(R.id.buttonPiano)
    Button buttonPiano;

    @Bind(R.id.buttonGuitar)
    Button buttonGuitare;

    @Bind(R.id.buttonNone)
    Button buttonNone;

    @Bind(R.id.buttonTab)
    Button buttonTab;

    /**
     * Callback for the selected instrument. See {@link ValueChangeListener}
     */
    ValueChangeListener listener;

    @SuppressLint("InflateParams")
    public PopupInstrument(Context context) {
        // The content view is inflated with no parent, so the popup window becomes its parent when
        // shown.
        super(LayoutInflater.from(context).inflate(R.layout.score_instrument_popup, null));
        setWindowLayoutMode(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getContentView().measure(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The popup height is fixed to the content's measured height at construction.
        setHeight(getContentView().getMeasuredHeight());
        // Binding has to follow inflation, because the buttons are looked up inside the content
        // view.
        ButterKnife.bind(this, getContentView());
    }

    public void selectGuitar() {
        // performClick runs the same handler as a tap, so the preferences are read, the listener
        // is notified and the selection is updated.
        buttonGuitare.performClick();
    }

    /**
     * Change the selected instrument of the score.
     *
     * @param instrument
     *         The identifier of the selected instrument: 0 none, 2 piano, 3 tab, 1, 4, 5 or 6 guitar.
     */
    public void setSelectedInstrument(int instrument) {
        buttonTab.setSelected(instrument == 3);
        buttonNone.setSelected(instrument == 0);
        // Any of the four guitar identifiers selects the single guitar button; an identifier
        // outside the listed ones leaves every button unselected.
        buttonGuitare.setSelected(instrument == 4 || instrument == 6
                || instrument == 1 || instrument == 5);
        buttonPiano.setSelected(instrument == 2);
    }

    /**
     * Set the callback for the selections
     */
    public void setListener(ValueChangeListener listener) {
        this.listener = listener;
    }

    @OnClick(R.id.buttonGuitar)
    public void onButtonGuitarClick(View button) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getContentView().getContext());
        boolean isLeftHanded = preferences.getBoolean("leftHandledPref", false);
        boolean isReverse = preferences.getBoolean("guitarReversePref", false);

        int value;

        // The guitar identifier depends on the handedness and reverse preferences
        if (isLeftHanded) {
            // Left-handed and reversed give 6, left-handed alone gives 4, reversed alone gives 5
            // and neither gives 1; both preferences default to false, so 1 is sent when they are
            // unset.
            value = isReverse ? 6 : 4;
        } else {
            value = isReverse ? 5 : 1;
        }

        // The listener is optional; without one, a click only changes the selection state.
        if (listener != null) {
            listener.onValueChanged(value);
        }

        button.setSelected(true);
        buttonNone.setSelected(false);
        buttonPiano.setSelected(false);
        buttonTab.setSelected(false);
    }

    @OnClick(R.id.buttonNone)
    public void onButtonNoneClick(View button) {
        if (listener != null) {
            listener.onValueChanged(0);
        }

        button.setSelected(true);
        buttonPiano.setSelected(false);
        buttonGuitare.setSelected(false);
        buttonTab.setSelected(false);
    }

    @OnClick(R.id.buttonPiano)
    public void onButtonPianoClick(View button) {
        if (listener != null) {
            listener.onValueChanged(2);
        }

        button.setSelected(true);
        buttonNone.setSelected(false);
        buttonGuitare.setSelected(false);
        buttonTab.setSelected(false);
    }

    @OnClick(R.id.buttonTab)
    public void onButtonTabClick(View button) {
        if (listener != null) {
            listener.onValueChanged(3);
        }

        button.setSelected(true);
        buttonNone.setSelected(false);
        buttonGuitare.setSelected(false);
        buttonPiano.setSelected(false);
    }
}
