/*
 * Binds ChordPianoPopupView's two fields and wires its sound and close buttons to
 * onButtonSoundClick and onButtonCloseClick through debouncing listeners. unbind clears the two
 * fields only, and the button listeners stay attached.
 */
package com.calrevel.ui.view;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.calrevel.bass.R;

public class ChordPianoPopupView$$ViewBinder<T extends ChordPianoPopupView> implements ButterKnife.ViewBinder<T> {
	@Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.chordView, "field 'pianoChordView'");
		target.pianoChordView = finder.castView(view, R.id.chordView, "field 'pianoChordView'");
		view = finder.findRequiredView(source, R.id.chordTextView, "field 'textViewChordLabel'");
		target.textViewChordLabel = finder.castView(view, R.id.chordTextView, "field 'textViewChordLabel'");
		view = finder.findRequiredView(source, R.id.buttonSound, "method 'onButtonSoundClick'");
		// DebouncingOnClickListener collapses rapid repeat clicks into one, so a double tap fires
		// the callback once.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(
					View p0) {
				target.onButtonSoundClick();
			}
		});
		view = finder.findRequiredView(source, R.id.buttonClose, "method 'onButtonCloseClick'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(
					View p0) {
				target.onButtonCloseClick();
			}
		});
	}

	@Override public void unbind(T target) {
		target.pianoChordView = null;
		target.textViewChordLabel = null;
	}
}
