/*
 * Animator listener that shows the segment fragment when the animation ends, so it appears after
 * the transition instead of during it.
 */
package com.calrevel.ui.learning;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class LearningActivity$22 extends AnimatorListenerAdapter {
    final LearningActivity activity;

    LearningActivity$22(LearningActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        this.activity.showFragment(this.activity.segmentFragment);
    }
}
