/*
 * Wires a ChordPopupView to its inflated children. bind looks up each required child by id, casts
 * it into the target's field, and attaches listeners that forward clicks to the popup's handler
 * methods. unbind releases the view fields again. findRequiredView reports a missing id using the
 * given description string, so the layout must contain all six ids.
 */
package com.calrevel.ui.view;

import android.view.View;

import butterknife.ButterKnife;

import com.calrevel.bass.R;

public class ChordPopupView$$ViewBinder<T extends ChordPopupView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.viewPager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.viewPager, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.buttonPrevious, "field 'buttonPrevious' and method 'onButtonPreviousClick'");
    target.buttonPrevious = finder.castView(view, R.id.buttonPrevious, "field 'buttonPrevious'");
    view.setOnClickListener(new ChordPopupView$$ViewBinder$1(this, target));
    view = finder.findRequiredView(source, R.id.buttonNext, "field 'buttonNext' and method 'onButtonNextClick'");
    target.buttonNext = finder.castView(view, R.id.buttonNext, "field 'buttonNext'");
    view.setOnClickListener(new ChordPopupView$$ViewBinder$2(this, target));
    view = finder.findRequiredView(source, R.id.viewPagerIndicator, "field 'viewPagerIndicator'");
    target.viewPagerIndicator = finder.castView(view, R.id.viewPagerIndicator, "field 'viewPagerIndicator'");
    // The sound and close buttons only get listeners and are never stored in fields, so unbind has
    // nothing of theirs to clear.
    view = finder.findRequiredView(source, R.id.buttonSound, "method 'onButtonSoundClick'");
    view.setOnClickListener(new ChordPopupView$$ViewBinder$3(this, target));
    view = finder.findRequiredView(source, R.id.buttonClose, "method 'onButtonCloseClick'");
    view.setOnClickListener(new ChordPopupView$$ViewBinder$4(this, target));
  }

  /**
   * Only the four field references are released here; the listeners set in bind stay attached to
   * their views.
   */
  @Override public void unbind(T target) {
    target.viewPager = null;
    target.buttonPrevious = null;
    target.buttonNext = null;
    target.viewPagerIndicator = null;
  }
}
