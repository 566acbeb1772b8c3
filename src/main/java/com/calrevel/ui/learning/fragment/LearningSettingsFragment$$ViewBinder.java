/*
 * Binds the settings fragment's views and click handlers, then clears the stored view references
 * on unbind. For each id, bind asks the finder for the required view in source, casts it into the
 * matching target field and attaches a debouncing listener that calls the target's handler. The
 * close and pitch-step buttons get only a listener, and the pitch text view gets only a field.
 * unbind nulls the seven view fields, and the fragment's setMode and setPitch test those fields
 * for null.
 */
package com.calrevel.ui.learning.fragment;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import com.calrevel.bass.R;

public class LearningSettingsFragment$$ViewBinder<T extends LearningSettingsFragment> implements ViewBinder<T> {
  /**
   * The description string passed with each lookup is the text ButterKnife puts in the error it
   * raises when a required view is absent from the inflated layout.
   */
  @Override public void bind(final Finder finder, final T target, Object source) {
    // One local is reused for each lookup; each listener captures the final target, not this
    // variable, so reassigning it does not redirect earlier listeners.
    View view;
    view = finder.findRequiredView(source, R.id.bt_staff, "field 'buttonStaff' and method 'onButtonStaffClick'");
    target.buttonStaff = finder.castView(view, R.id.bt_staff, "field 'buttonStaff'");
    // ButterKnife's debouncing listener ignores a click that arrives before the previous debounced
    // click has been reset, so quick repeated taps do not run the handler twice in a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onButtonStaffClick();
      }
    });
    view = finder.findRequiredView(source, R.id.bt_tab, "field 'buttonTab' and method 'onButtonTabClick'");
    target.buttonTab = finder.castView(view, R.id.bt_tab, "field 'buttonTab'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onButtonTabClick();
      }
    });
    view = finder.findRequiredView(source, R.id.bt_both, "field 'buttonBoth' and method 'onButtonBothClick'");
    target.buttonBoth = finder.castView(view, R.id.bt_both, "field 'buttonBoth'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onButtonBothClick();
      }
    });
    // The pitch text has no click handler, so it is found and cast in one expression without
    // keeping the view.
    target.textViewPitch = finder.castView(finder.<View>findRequiredView(source, R.id.textViewPitchLevel, "field 'textViewPitch'"), R.id.textViewPitchLevel, "field 'textViewPitch'");
    view = finder.findRequiredView(source, R.id.btnPiano, "field 'buttonPiano' and method 'onButtonPianoClick'");
    target.buttonPiano = finder.castView(view, R.id.btnPiano, "field 'buttonPiano'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onButtonPianoClick();
      }
    });
    view = finder.findRequiredView(source, R.id.btnGuitarTab, "field 'buttonGuitarTab' and method 'onButtonGuitarClick'");
    target.buttonGuitarTab = finder.castView(view, R.id.btnGuitarTab, "field 'buttonGuitarTab'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onButtonGuitarClick();
      }
    });
    view = finder.findRequiredView(source, R.id.btnFratboard, "field 'buttonFretboard' and method 'onButtonFretboardClick'");
    target.buttonFretboard = finder.castView(view, R.id.btnFratboard, "field 'buttonFretboard'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onButtonFretboardClick();
      }
    });
    // The close button is only wired to a handler and has no field, so unbind has nothing to clear
    // for it.
    view = finder.findRequiredView(source, R.id.buttonClose, "method 'onButtonCloseClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onButtonCloseClick();
      }
    });
    view = finder.findRequiredView(source, R.id.buttonPitchLess, "method 'onButtonPitchLessClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onButtonPitchLessClick();
      }
    });
    view = finder.findRequiredView(source, R.id.buttonPitchPlus, "method 'onButtonPitchPlusClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onButtonPitchPlusClick();
      }
    });
  }

  /**
   * Only the fields are cleared; the click listeners stay on the views.
   */
  @Override public void unbind(T target) {
    target.buttonStaff = null;
    target.buttonTab = null;
    target.buttonBoth = null;
    target.textViewPitch = null;
    target.buttonPiano = null;
    target.buttonGuitarTab = null;
    target.buttonFretboard = null;
  }
}
