/*
 * A tempo popup that maps a seek bar to a tempo, shows the tempo in a label and reports chosen
 * tempos through a ProgressListener. onProgressChanged keeps the tempo field and label in step
 * with every change. The listener is told only when a user drag ends or when the reset button
 * restores the original tempo. The reset button is visible only while the tempo differs from the
 * original.
 */
package com.calrevel.ui.view.score;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calrevel.bass.R;

public class PopupTempo extends PopupWindow implements SeekBar.OnSeekBarChangeListener {
    /**
     * Callback for the selected tempo. See {@link ProgressListener}.
     */
    ProgressListener listener;

    /**
     * The original tempo of the partition
     */
    int defaultTempo;

    /**
     * The tempo currently shown; for example, seek bar progress 110 stands for tempo 120.
     */
    int tempo;

    @Bind(R.id.textview_tempo)
    TextView textViewTempo;

    @Bind(R.id.seekbar_tempo)
    SeekBar seekBar;

    @Bind(R.id.buttonResetTempo)
    ImageButton buttonTempo;

    /**
     * Records whether the last progress change came from the user; onStopTrackingTouch checks it
     * before notifying the listener.
     */
    boolean fromUser = false;

    @SuppressLint("InflateParams")
    public PopupTempo(Context context, int originalTempo, int currentTempo) {
        super(context);

        this.defaultTempo = originalTempo;
        this.tempo = currentTempo;

        View view = LayoutInflater.from(context).inflate(R.layout.score_tempo_layout, null);
        ButterKnife.bind(this, view);

        setContentView(view);

        setWidth(context.getResources().getDimensionPixelSize(R.dimen.tempo_layout_width));
        setHeight(context.getResources().getDimensionPixelSize(R.dimen.tempo_layout_height));

        // The tempo is applied before the seek bar listener is attached, so this first progress
        // change does not reach onProgressChanged.
        setTempo(currentTempo);

        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        seekBar.setOnSeekBarChangeListener(this);
    }

    @SuppressLint("SetTextI18n")
    private void updateTempoText() {
        textViewTempo.setText("Tempo : " + tempo);
    }

    /**
     * Sets the tempo immediately
     */
    public void setTempo(int tempo) {
        setTempoAnimated(tempo, false);
    }

    /**
     * Sets the tempo with or without animation
     */
    public void setTempoAnimated(int tempo, boolean animate) {
        // The seek bar progress is the tempo minus 10
        this.tempo = tempo;
        if (animate) {

            // Animates the progress
            ValueAnimator progressChangeAnim = ValueAnimator.ofInt(seekBar.getProgress(), tempo-10);
            progressChangeAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    seekBar.setProgress((Integer) animation.getAnimatedValue());
                }
            });
            progressChangeAnim.start();

        } else {
            seekBar.setProgress(tempo - 10);
        }

        // INVISIBLE rather than GONE keeps the button's space in the layout.
        buttonTempo.setVisibility(this.tempo == defaultTempo ? View.INVISIBLE : View.VISIBLE);
        updateTempoText();
    }

    /**
     * Set the callback for the selected tempo
     */
    public void setListener(ProgressListener listener) {
        this.listener = listener;
    }

    @OnClick(R.id.buttonResetTempo)
    public void onButtonResetTempoClick() {
        setTempoAnimated(defaultTempo, true);
        if (listener != null) {
            // The listener receives the default tempo that setTempoAnimated has just stored, while
            // the seek bar reaches it only as the animation runs.
            listener.onProgress(tempo);
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Changes made in code, such as animation frames, also update the tempo here, but arrive
        // with fromUser false.
        tempo = progress + 10;
        updateTempoText();
        this.fromUser = fromUser;
    }

    @Override public void onStartTrackingTouch(SeekBar seekBar) {}

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        tempo = seekBar.getProgress() + 10;
        updateTempoText();
        // A drag reports its final tempo once, when the touch ends; for example, stopping at
        // progress 80 reports 90.
        if (listener != null && fromUser)
            listener.onProgress(tempo);
        buttonTempo.setVisibility(tempo == defaultTempo ? View.INVISIBLE : View.VISIBLE);
    }
}
