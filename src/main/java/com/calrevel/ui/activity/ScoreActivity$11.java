/*
 * Clears the activity's progressAnimator field when the animation it listens to ends, so the field
 * stops holding a finished animator.
 */
package com.calrevel.ui.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class ScoreActivity$11 extends AnimatorListenerAdapter {
  final ScoreActivity activity;
  
  ScoreActivity$11(ScoreActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public void onAnimationEnd(Animator animator) {
    this.activity.progressAnimator = null;
  }
}
