/*
 * Routes clicks on the R.id.buttonPrevious view to target.onButtonPreviousClick(). The binder
 * attaches it only when that optional view exists, and the debouncing base class filters rapid
 * repeat clicks.
 */
package com.calrevel.ui.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ScoreActivity$$ViewBinder$6 extends DebouncingOnClickListener {
  final ScoreActivity$$ViewBinder binder;
  
  final ScoreActivity target;
  
  ScoreActivity$$ViewBinder$6(ScoreActivity$$ViewBinder binder, ScoreActivity target) {
    this.binder = binder;
    this.target = target;
  }
  
  @Override
  public void doClick(View view) {
    this.target.onButtonPreviousClick();
  }
}
