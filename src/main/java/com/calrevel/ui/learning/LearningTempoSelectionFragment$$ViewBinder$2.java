/*
 * Debounced click handler bound to the tempo panel's close button; doClick calls the fragment's
 * onButtonCloseClick.
 */
package com.calrevel.ui.learning;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class LearningTempoSelectionFragment$$ViewBinder$2 extends DebouncingOnClickListener {
  final LearningTempoSelectionFragment$$ViewBinder binder;
  final LearningTempoSelectionFragment target;

  LearningTempoSelectionFragment$$ViewBinder$2(LearningTempoSelectionFragment$$ViewBinder binder, LearningTempoSelectionFragment learningTempoSelectionFragment) {
    this.binder = binder;
    this.target = learningTempoSelectionFragment;
  }

  @Override
  public void doClick(View view) {
    // Closing only notifies the fragment's TempoListener, if one is set; the fragment hides
    // nothing itself.
    this.target.onButtonCloseClick();
  }
}
