/*
 * Keeps instrumentContainer lifted by the reported y whenever a size change arrives while
 * scoreManager reports the instrument visible; for example, y = 300 sets translationY to -300.
 */
package com.calrevel.ui.activity;

import com.calrevel.ui.score.RegionListener;

class ScoreActivity$16 implements RegionListener {
  final ScoreActivity activity;
  
  ScoreActivity$16(ScoreActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public void onSizeChanged(int x, int y, int oldX, int oldY) {
    if (this.activity.instrumentContainer != null && this.activity.scoreManager.isInstrumentVisible())
      this.activity.instrumentContainer.setTranslationY(-y); 
  }
}
