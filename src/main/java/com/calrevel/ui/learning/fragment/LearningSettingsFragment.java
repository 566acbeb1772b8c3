/*
 * Settings panel for the learning screen: the user picks a display mode, steps a pitch offset
 * within -12 to 12, picks an instrument, or closes it. Mode and pitch changes are posted on the
 * shared EventBus as IndexEvent and PitchChangedEvent, while instrument and close clicks go to the
 * LearningSettingsListener given through setListener. setMode and setPitch may run before the view
 * exists; they store the value in pendingMode and pendingPitch, which onCreateView reapplies after
 * binding.
 */
package com.calrevel.ui.learning.fragment;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calrevel.bass.R;
import com.calrevel.events.EventBus;
import com.calrevel.bus.events.PitchChangedEvent;
import com.calrevel.events.IndexEvent;
import com.calrevel.utils.ViewUtils;

public class LearningSettingsFragment extends Fragment {

    /**
     * May be null; every handler that uses it checks first and otherwise does nothing.
     */
    private LearningSettingsListener listener;

    /**
     * Defaults to 0, so a view created before any setMode call shows the "both" button selected.
     */
    private int pendingMode;
    /**
     * Defaults to 0, so the pitch text reads "0" if setPitch was never called.
     */
    private int pendingPitch;

    /**
     * Filled by the generated binder in onCreateView and null before then.
     */
    @Bind(R.id.bt_staff) ImageButton buttonStaff;
    @Bind(R.id.bt_tab) ImageButton buttonTab;
    @Bind(R.id.bt_both) ImageButton buttonBoth;
    @Bind(R.id.textViewPitchLevel) TextView textViewPitch;

    @Bind(R.id.btnPiano) Button buttonPiano;
    @Bind(R.id.btnGuitarTab) Button buttonGuitarTab;
    @Bind(R.id.btnFratboard) Button buttonFretboard;

    @OnClick(R.id.bt_staff)
    public void onButtonStaffClick() {
        // Staff is mode 1, tab is 2 and both is 0; the same number is posted and passed to setMode
        // so the selection matches the broadcast value.
        EventBus.getInstance().post(new IndexEvent(1));
        setMode(1);
    }

    @OnClick(R.id.bt_tab)
    public void onButtonTabClick() {
        EventBus.getInstance().post(new IndexEvent(2));
        setMode(2);
    }

    @OnClick(R.id.bt_both)
    public void onButtonBothClick() {
        EventBus.getInstance().post(new IndexEvent(0));
        setMode(0);
    }

    @OnClick(R.id.buttonPitchLess)
    public void onButtonPitchLessClick() {
        // Both pitch buttons share adjustPitch, which picks the direction from the id.
        adjustPitch(R.id.buttonPitchLess);
    }

    @OnClick(R.id.buttonPitchPlus)
    public void onButtonPitchPlusClick() {
        adjustPitch(R.id.buttonPitchPlus);
    }

    @OnClick(R.id.btnPiano)
    public void onButtonPianoClick() {
        if (listener != null) {
            // Instrument ids are 2 for piano, 3 for guitar tab and 4 for fretboard.
            listener.selectInstrument(2);
        }
    }

    @OnClick(R.id.btnGuitarTab)
    public void onButtonGuitarClick() {
        if (listener != null) {
            listener.selectInstrument(3);
        }
    }

    @OnClick(R.id.btnFratboard)
    public void onButtonFretboardClick() {
        if (listener != null) {
            listener.selectInstrument(4);
        }
    }

    @OnClick(R.id.buttonClose)
    public void onButtonCloseClick() {
        if (listener != null) {
            listener.closeSettings();
        }
    }

    @SuppressLint("SetTextI18n")
    private void adjustPitch(int id) {
        // The shown text holds the current pitch. onCreateView always writes a
        // number here through setPitch, so this parse gets an integer.
        int pitch = Integer.parseInt(textViewPitch.getText().toString());

        if(id == R.id.buttonPitchPlus) {
            pitch++;
        } else {
            pitch--;
        }
        // The step is checked after it is made: at 12, plus gives 13, which fails, so the text
        // stays 12, it shakes and no event is posted; at 11, plus gives 12 and is accepted.
        if (pitch >= -12 && pitch <= 12) {
            AnimatorSet as = new AnimatorSet();
            as.playTogether(ObjectAnimator.ofFloat(textViewPitch, "rotationY", 0, 180, 360),
                    ObjectAnimator.ofFloat(textViewPitch, "scaleX", textViewPitch.getScaleX(), 1.2f, 1.0f),
                    ObjectAnimator.ofFloat(textViewPitch, "scaleY", textViewPitch.getScaleY(), 1.2f, 1.0f));
            as.start();
            // Writing the text keeps the next parse in step, and pendingPitch lets a recreated
            // view show the same value.
            textViewPitch.setText(""+pitch);
            pendingPitch = pitch;
            EventBus.getInstance().post(new PitchChangedEvent(pitch));
        } else {
            ViewUtils.shake(textViewPitch);
        }
    }

    public void setMode(int mode) {
        // Only buttonStaff is tested because the binder fills all three buttons together; a mode
        // outside 0 to 2 clears all three selections but is still stored.
        if (buttonStaff != null) {
            buttonStaff.setSelected(mode == 1);
            buttonTab.setSelected(mode == 2);
            buttonBoth.setSelected(mode == 0);
            pendingMode = mode;
        } else {
            pendingMode = mode;
        }
    }

    public void setListener(LearningSettingsListener listener) {
        this.listener = listener;
    }

    @SuppressLint("SetTextI18n")
    public void setPitch(int pitch) {
        if (textViewPitch != null) {
            textViewPitch.setText(""+pitch);
            pendingPitch = pitch;
        } else {
            pendingPitch = pitch;
        }
    }

    public void setInstrument(int instrument) {
        // Intentionally empty.
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching, since the fragment system attaches the returned view itself.
        View view = inflater.inflate(R.layout.learning_settings_fragment, container, false);
        ButterKnife.bind(this, view);
        // Runs after binding so the fields are set and the pending values reach the views.
        setMode(pendingMode);
        setPitch(pendingPitch);
        return view;
    }

}
