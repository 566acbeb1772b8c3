/*
 * Routes clicks on the R.id.buttonMetronome view to target.onButtonMetronomeClick(). The
 * debouncing base class filters rapid repeat clicks before doClick runs, and the clicked view is
 * not passed on.
 */
package com.calrevel.ui.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ScoreActivity$$ViewBinder$12 extends DebouncingOnClickListener {
  final ScoreActivity$$ViewBinder binder;
  
  final ScoreActivity target;
  
  ScoreActivity$$ViewBinder$12(ScoreActivity$$ViewBinder binder, ScoreActivity target) {
    this.binder = binder;
    this.target = target;
  }
  
  @Override
  public void doClick(View view) {
    this.target.onButtonMetronomeClick();
  }
}
