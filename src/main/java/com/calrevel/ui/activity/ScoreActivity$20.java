/*
 * Hides the given view with GONE only when its animation ends, so a hide animation plays in full
 * before the view stops taking layout space.
 */
package com.calrevel.ui.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class ScoreActivity$20 extends AnimatorListenerAdapter {
    ScoreActivity$20(ScoreActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    final ScoreActivity activity;
    final View view;


    @Override
    public void onAnimationEnd(Animator animation) {
        view.setVisibility(View.GONE);
    }
}
