/*
 * Animation update listener that re-sends the activity's spannable title to the action bar on each
 * frame.
 */
package com.calrevel.ui.activity;

import android.animation.ValueAnimator;

class BaseActivity$1 implements ValueAnimator.AnimatorUpdateListener {
    final BaseActivity activity;

    BaseActivity$1(BaseActivity baseActivity) {
        this.activity = baseActivity;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // Guarded because the activity may have no action bar; the current span scales are only
        // shown once the title is set again.
        if (activity.getSupportActionBar() != null) {
            activity.getSupportActionBar().setTitle(activity.titleText);
        }
    }
}
