/*
 * Makes the given view visible as soon as its animation starts, so the whole show animation can be
 * seen from its first frame.
 */
package com.calrevel.ui.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class ScoreActivity$19 extends AnimatorListenerAdapter {
    ScoreActivity$19(ScoreActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }
    final ScoreActivity activity;
    final View view;


    @Override
    public void onAnimationStart(Animator animation) {
        view.setVisibility(View.VISIBLE);
    }
}
