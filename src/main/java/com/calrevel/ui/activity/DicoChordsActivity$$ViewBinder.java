/*
 * Looks up each view that the activity's fields need by resource id, casts it where the field has
 * a narrower type, and stores it on the target activity. It also attaches debounced click
 * listeners that forward taps on the piano, guitar, ukulele and sound buttons to the activity's
 * handler methods. bind must run after the layout is set, because every lookup except one requires
 * the view to exist. unbind only nulls the fields again.
 */
package com.calrevel.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.calrevel.bass.R;

/**
 * The type parameter lets the same binder fill any subclass of DicoChordsActivity, since it writes
 * only the fields and calls only the handlers declared there.
 */
public class DicoChordsActivity$$ViewBinder<T extends com.calrevel.ui.activity.DicoChordsActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The field recyclerTonale is filled from the view with id viewPagerTonale, and recyclerType
    // from viewPagerType, so renaming either id in the layout means changing it here as well.
    // findRequiredView fails with the given description if the id is missing.
    view = finder.findRequiredView(source, R.id.viewPagerTonale, "field 'recyclerTonale'");
    target.recyclerTonale = finder.castView(view, R.id.viewPagerTonale, "field 'recyclerTonale'");
    view = finder.findRequiredView(source, R.id.viewPagerType, "field 'recyclerType'");
    target.recyclerType = finder.castView(view, R.id.viewPagerType, "field 'recyclerType'");
    view = finder.findRequiredView(source, R.id.viewPagerChords, "field 'viewPagerChords'");
    target.viewPagerChords = finder.castView(view, R.id.viewPagerChords, "field 'viewPagerChords'");
    view = finder.findRequiredView(source, R.id.pagerIndicator, "field 'pagerIndicator'");
    target.pagerIndicator = finder.castView(view, R.id.pagerIndicator, "field 'pagerIndicator'");
    view = finder.findRequiredView(source, R.id.buttonContainer, "field 'buttonContainer'");
    // buttonContainer is declared as a plain View, so the found view is stored without a cast.
    target.buttonContainer = view;
    // The description names both the field and the click method, so an error about a missing view
    // points at both uses of the id.
    view = finder.findRequiredView(source, R.id.buttonPiano, "field 'buttonPiano' and method 'onButtonPianoClick'");
    target.buttonPiano = finder.castView(view, R.id.buttonPiano, "field 'buttonPiano'");
    // ButterKnife's debouncing listener drops further clicks that arrive before the first one has
    // been handled, so a quick double tap runs the handler only once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onButtonPianoClick();
        }
      });
    view = finder.findRequiredView(source, R.id.buttonGuitar, "field 'buttonGuitar' and method 'onButtonGuitarClick'");
    target.buttonGuitar = finder.castView(view, R.id.buttonGuitar, "field 'buttonGuitar'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onButtonGuitarClick();
        }
      });
    view = finder.findRequiredView(source, R.id.buttonUkulele, "field 'buttonUkulele' and method 'onButtonUkuleleClick'");
    target.buttonUkulele = finder.castView(view, R.id.buttonUkulele, "field 'buttonUkulele'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onButtonUkuleleClick();
        }
      });
    view = finder.findRequiredView(source, R.id.buttonSound, "field 'buttonSound' and method 'onButtonSoundClick'");
    target.buttonSound = finder.castView(view, R.id.buttonSound, "field 'buttonSound'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onButtonSoundClick();
        }
      });
    // viewMaskPremium is filled from the id stubMaskPremium and kept as a plain View.
    view = finder.findRequiredView(source, R.id.stubMaskPremium, "field 'viewMaskPremium'");
    target.viewMaskPremium = view;
    view = finder.findRequiredView(source, R.id.buttonFretlight, "field 'buttonFretlight'");
    target.buttonFretlight = finder.castView(view, R.id.buttonFretlight, "field 'buttonFretlight'");
    // This is the only lookup that may return null. If the layout has no one-month purchase
    // button, no listener is attached and onButtonOneMonthClick is never reached from here.
    view = finder.findOptionalView(source, R.id.buttonPremiumOneMonth, null);
    if (view != null) {
      view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
            target.onButtonOneMonthClick();
          }
        });
    }
  }

  /**
   * Only fields are cleared. The click listeners set in bind stay attached to their views, and the
   * purchase button never had a field to clear.
   */
  @Override
  public void unbind(T target) {
    target.recyclerTonale = null;
    target.recyclerType = null;
    target.viewPagerChords = null;
    target.pagerIndicator = null;
    target.buttonContainer = null;
    target.buttonPiano = null;
    target.buttonGuitar = null;
    target.buttonUkulele = null;
    target.buttonSound = null;
    target.viewMaskPremium = null;
    target.buttonFretlight = null;
  }
}
