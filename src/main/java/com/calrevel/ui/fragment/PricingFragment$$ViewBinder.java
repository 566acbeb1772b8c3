/*
 * A Butter Knife binder for PricingFragment. It finds the pager, its indicator and the previous
 * and next buttons as required views, and wires the two buttons to onButtonPreviousClick and
 * onButtonNextClick. The one-month purchase button is optional: a layout without it leaves the
 * field null and gets no click handler. unbind clears all five fields.
 */
package com.calrevel.ui.fragment;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import com.calrevel.bass.R;

// Generated code from Butter Knife. Do not modify!
public class PricingFragment$$ViewBinder<T extends com.calrevel.ui.fragment.PricingFragment> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.buttonPrevious, "field 'imageButtonPrevious' and method 'onButtonPreviousClick'");
    target.imageButtonPrevious = finder.castView(view, R.id.buttonPrevious, "field 'imageButtonPrevious'");
    // DebouncingOnClickListener ignores clicks that come in quick succession, so a fast double tap
    // moves the pager once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onButtonPreviousClick();
      }
    });
    view = finder.findRequiredView(source, R.id.buttonNext, "field 'imageButtonNext' and method 'onButtonNextClick'");
    target.imageButtonNext = finder.castView(view, R.id.buttonNext, "field 'imageButtonNext'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onButtonNextClick();
      }
    });
    view = finder.findRequiredView(source, R.id.viewPager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.viewPager, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.viewPagerIndicator, "field 'circlePageIndicator'");
    target.circlePageIndicator = finder.castView(view, R.id.viewPagerIndicator, "field 'circlePageIndicator'");
    // No description is passed, since a missing optional view is not an error.
    view = finder.findOptionalView(source, R.id.buttonPremiumOneMonth, null);
    target.buttonPremiumOneMonth = finder.castView(view, R.id.buttonPremiumOneMonth, "field 'buttonPremiumOneMonth'");
    // Only a button that was found gets a listener. updatePriceButton also checks
    // buttonPremiumOneMonth for null.
    if (view != null) {
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onButtonPremiumOneMonthClick();
        }
      });
    }
  }

  @Override public void unbind(T target) {
    target.imageButtonPrevious = null;
    target.imageButtonNext = null;
    target.viewPager = null;
    target.circlePageIndicator = null;
    target.buttonPremiumOneMonth = null;
  }
}
