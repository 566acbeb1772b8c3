/*
 * Dismisses the activity's popups as soon as its animation starts, so none stay over the views
 * being moved.
 */
package com.calrevel.ui.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class ScoreActivity$5 extends AnimatorListenerAdapter {
    ScoreActivity$5(ScoreActivity activity) {
        this.activity = activity;
    }
    final ScoreActivity activity;


    @Override
    public void onAnimationStart(Animator animation) {
        activity.dismissPopups();
    }
}
