package com.calrevel.ui.activity;

import android.view.View;

/**
 * GONE, not INVISIBLE, so the switcher also gives up its layout space.
 */
class ScoreActivity$10 implements Runnable {
  final ScoreActivity activity;
  
  ScoreActivity$10(ScoreActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public void run() {
    this.activity.textSwitcher.setVisibility(View.GONE);
  }
}
