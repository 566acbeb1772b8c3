/*
 * A card popup showing a chord on a piano view with its name, plus sound and close buttons.
 * create() inflates it detached and invisible. showAt moves it and fades it in. hide() fades it
 * out to GONE and then restores alpha 1. The sound button shows a toast when the music stream
 * volume is zero, then hands the current chord to the listener.
 */
package com.calrevel.ui.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.media.AudioManager;
import android.support.v7.widget.CardView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calrevel.bass.R;
import com.calrevel.model.Chord;

/**
 * A popup view showing a chord on a piano.
 */
public class ChordPianoPopupView extends CardView {

	@Bind(R.id.chordView)
	PianoChordView pianoChordView;

	@Bind(R.id.chordTextView)
	TextView textViewChordLabel;

	Chord chord;
	ChordPianoTapListener soundListener;

	public ChordPianoPopupView(Context context) {
		super(context);
	}

	public ChordPianoPopupView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ChordPianoPopupView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public static ChordPianoPopupView create(Context context) {
		ChordPianoPopupView popupView = (ChordPianoPopupView) LayoutInflater.from(context)
				.inflate(R.layout.chord_piano_popup_layout, null);
		popupView.setVisibility(INVISIBLE);
		return popupView;
	}

	public void showAt(float x, float y) {
		// Translation shifts the view from wherever its parent lays it out, so x and y are offsets
		// from that position.
		setTranslationY(y);
		setTranslationX(x);
		ObjectAnimator visibilityAnimator = ObjectAnimator.ofFloat(this, "alpha", 0f, 1f);
		visibilityAnimator.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationStart(Animator animation) {
				// Visibility is set once the fade starts at alpha 0, so the view appears without a
				// flash whether it was INVISIBLE or GONE.
				setVisibility(VISIBLE);
				super.onAnimationStart(animation);
			}
		});
		visibilityAnimator.start();
	}

	public boolean isShowing() {
		// All three conditions are required. During the fade-in alpha is below 1, so hide() does
		// nothing until the fade-in has finished.
		return getParent() != null && getAlpha() == 1f && getVisibility() == VISIBLE;
	}

	public void warnIfVolumeZero() {
		AudioManager audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
		// Only the music stream is checked; the chord is still handed to the listener after the
		// toast.
		if (audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) == 0) {
			Toast.makeText(getContext(),
					getContext().getString(R.string.volume_is_set_to_zero),
					Toast.LENGTH_LONG).show();
		}
	}

	public void hide() {
		if (isShowing()) {
			ObjectAnimator visibilityAnimator = ObjectAnimator.ofFloat(this, "alpha", getAlpha(), 0f);
			// The fade-out lasts 300 ms, while showAt uses the animator's default duration.
			visibilityAnimator.setDuration(300);
			visibilityAnimator.addListener(new AnimatorListenerAdapter() {
				@Override
				public void onAnimationEnd(Animator animation) {
					super.onAnimationEnd(animation);
					setVisibility(View.GONE);
					// Alpha goes back to 1 once the view is GONE; showAt still starts its own fade
					// from 0.
					setAlpha(1f);
				}
			});
			visibilityAnimator.start();
		}
	}

	@OnClick(R.id.buttonClose)
	public void onButtonCloseClick() {
		hide();
	}

	@OnClick(R.id.buttonSound)
	public void onButtonSoundClick() {
		warnIfVolumeZero();
		if (soundListener != null) {
			// The listener receives whatever chord was last set, which is null if setChord was
			// never called.
			soundListener.onPlayChord(chord);
		}
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		ButterKnife.bind(this);
	}

	public void setChord(Chord chord) {
		this.chord = chord;
		pianoChordView.setChord(chord);
		// The chord must be non-null here because its name is read directly.
		textViewChordLabel.setText(chord.getName());
	}

	public void setListener(ChordPianoTapListener chordPianoTapListener) {
		this.soundListener = chordPianoTapListener;
	}
}
