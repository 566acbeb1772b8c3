/*
 * Debounced click handler bound to the track panel's close button; doClick calls the fragment's
 * onButtonCloseClick.
 */
package com.calrevel.ui.learning;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class TracksSelectionFragment$$ViewBinder$1 extends DebouncingOnClickListener {
  final TracksSelectionFragment$$ViewBinder binder;
  final TracksSelectionFragment target;

  TracksSelectionFragment$$ViewBinder$1(TracksSelectionFragment$$ViewBinder binder, TracksSelectionFragment tracksSelectionFragment) {
    this.binder = binder;
    this.target = tracksSelectionFragment;
  }

  @Override
  public void doClick(View view) {
    // That call notifies the TrackSelectionListener only when one is set.
    this.target.onButtonCloseClick();
  }
}
