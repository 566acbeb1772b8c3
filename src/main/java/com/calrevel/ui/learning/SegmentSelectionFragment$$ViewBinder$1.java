/*
 * Debounced click handler bound to the segment panel's close button; doClick calls the fragment's
 * onButtonCloseClick.
 */
package com.calrevel.ui.learning;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class SegmentSelectionFragment$$ViewBinder$1 extends DebouncingOnClickListener {
  final SegmentSelectionFragment$$ViewBinder binder;
  final SegmentSelectionFragment target;

  SegmentSelectionFragment$$ViewBinder$1(SegmentSelectionFragment$$ViewBinder binder, SegmentSelectionFragment segmentSelectionFragment) {
    this.binder = binder;
    this.target = segmentSelectionFragment;
  }

  @Override
  public void doClick(View view) {
    // That call notifies the SegmentSelectionListener only when one is set.
    this.target.onButtonCloseClick();
  }
}
