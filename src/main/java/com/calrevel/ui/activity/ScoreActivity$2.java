/*
 * On every animation frame, asks the drag view to lay out again, but only when a YouTube player
 * exists, so the player view follows the animated values.
 */
package com.calrevel.ui.activity;

import android.animation.ValueAnimator;

class ScoreActivity$2 implements ValueAnimator.AnimatorUpdateListener {
    ScoreActivity$2(ScoreActivity activity) {
        this.activity = activity;
    }

    final ScoreActivity activity;


    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        if (activity.youTubePlayer != null) {
            activity.dragView.requestLayout();
        }
    }
}
