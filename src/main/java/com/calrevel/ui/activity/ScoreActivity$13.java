/*
 * Copies an int animation onto seekBarProgress, with each frame's animated value becoming the
 * progress. The Integer cast requires an int-valued animator; a float one would throw
 * ClassCastException.
 */
package com.calrevel.ui.activity;

import android.animation.ValueAnimator;

class ScoreActivity$13 implements ValueAnimator.AnimatorUpdateListener {
  final ScoreActivity activity;
  
  ScoreActivity$13(ScoreActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public void onAnimationUpdate(ValueAnimator animator) {
    int progress = (Integer)animator.getAnimatedValue();
    this.activity.seekBarProgress.setProgress(progress);
  }
}
