package com.calrevel.ui.activity;

/**
 * Value 8 is GONE, so the switcher also gives up its layout space.
 */
class ScoreActivity$10 implements Runnable {
  final ScoreActivity activity;
  
  ScoreActivity$10(ScoreActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public void run() {
    this.activity.textSwitcher.setVisibility(8);
  }
}
