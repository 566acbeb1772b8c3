/*
 * A tempo picker panel whose seek bar maps progress p to tempo p + 10, with labels for the initial
 * and current tempo and a reset button that is shown when they differ. scaleTempo, the reset
 * button and a finished user drag report the new tempo to the TempoListener; setTempo and
 * setInitialTempo report nothing. Values set before the view exists are stored and applied in
 * onCreateView.
 */
package com.calrevel.ui.learning;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calrevel.bass.R;

public class LearningTempoSelectionFragment extends Fragment implements SeekBar.OnSeekBarChangeListener {

    @Bind(R.id.seekbar) SeekBar seekbar;
    @Bind(R.id.textViewTempo) TextView textViewTempo;
    @Bind(R.id.buttonResetTempo) ImageButton buttonTempo;
    @Bind(R.id.textViewInitialTempo) TextView textViewInitialTempo;
    /**
     * Once the view exists, tempo follows the seek bar as progress + 10; initialTempo is the reset
     * target, and 0 is read as not yet set.
     */
    int initialTempo, tempo;
    private TempoListener listener;
    /**
     * Records whether the latest progress change came from the user, so onStopTrackingTouch
     * reports drags and not changes made from code.
     */
    boolean fromUser = false;

    @SuppressLint("SetTextI18n")
    private void updateLabels() {
        if (isAdded()) {
            textViewInitialTempo.setText(initialTempo + "");
            textViewTempo.setText(tempo + "");
        }
    }

    public void scaleTempo(float scaleFactor) {
        // Clamped to 10..220: tempo 100 with factor 1.5 gives 150, factor 3 gives 300, which is
        // capped to 220; the int cast truncates, so 99 * 0.5 gives 49.
        this.tempo =  Math.max((int) (tempo * scaleFactor), 10);
        this.tempo =  Math.min(this.tempo, 220);
        setTempo(this.tempo, false);
        if (listener != null)
            listener.onTempoChanged(tempo);
    }

    public void setInitialTempo(int initialTempo, int tempo) {
        this.initialTempo = initialTempo;
        setTempo(tempo, false);
    }

    public void setTempo(int tempo, boolean animate) {
        this.tempo = tempo;
        // Before onCreateView the value is only stored; the seek bar, button and labels are synced
        // later.
        if (seekbar != null) {
            // Seek bar progress 0 stands for tempo 10
            if (animate) {
                // Each frame calls setProgress, which fires onProgressChanged, so tempo briefly
                // holds the in-between values until the animation reaches the target.
                ValueAnimator animator = ValueAnimator.ofInt(seekbar.getProgress(), tempo - 10);
                animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        seekbar.setProgress((Integer) animation.getAnimatedValue());
                    }
                });
                animator.start();
            } else
                seekbar.setProgress(tempo - 10);
            buttonTempo.setVisibility(this.tempo != initialTempo ? View.VISIBLE : View.INVISIBLE);
            updateLabels();
        }
    }

    public void setListener(TempoListener listener) {
        this.listener = listener;
    }

    @OnClick(R.id.buttonClose)
    public void onButtonCloseClick() {
        if (listener != null)
            listener.onClose();
    }

    @OnClick(R.id.buttonResetTempo)
    public void onButtonResetTempoClick() {
        setTempo(initialTempo, true);
        if (listener != null)
            listener.onTempoChanged(tempo);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.learning_tempo_fragment, container, false);
        ButterKnife.bind(this, view);
        seekbar.setOnSeekBarChangeListener(this);
        // A nonzero initialTempo means setInitialTempo ran before the view existed; replaying it
        // syncs the seek bar, labels and reset button.
        if (initialTempo != 0)
            setInitialTempo(initialTempo, tempo);
        return view;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        tempo = progress + 10;
        this.fromUser = fromUser;
        updateLabels();
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        tempo = seekBar.getProgress() + 10;
        updateLabels();
        // The listener hears about a drag once, on release, and only when the last progress change
        // was marked as user input.
        if (listener != null && fromUser) {
            listener.onTempoChanged(tempo);
        }
        buttonTempo.setVisibility(tempo != initialTempo ? View.VISIBLE : View.INVISIBLE);
    }
}
