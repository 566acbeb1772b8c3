/*
 * Routes clicks on the R.id.buttonPlay view to target.onButtonPlayClick(view), handing over the
 * clicked view. The debouncing base class filters rapid repeat clicks before doClick runs.
 */
package com.calrevel.ui.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ScoreActivity$$ViewBinder$14 extends DebouncingOnClickListener {
  final ScoreActivity$$ViewBinder binder;
  
  final ScoreActivity target;
  
  ScoreActivity$$ViewBinder$14(ScoreActivity$$ViewBinder binder, ScoreActivity target) {
    this.binder = binder;
    this.target = target;
  }
  
  @Override
  public void doClick(View view) {
    this.target.onButtonPlayClick(view);
  }
}
