/*
 * Animator listener that shows the tracks fragment once the animation ends, after the preceding
 * transition has finished.
 */
package com.calrevel.ui.learning;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class LearningActivity$23 extends AnimatorListenerAdapter {
    final LearningActivity activity;

    LearningActivity$23(LearningActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        this.activity.showFragment(this.activity.tracksFragment);
    }
}
