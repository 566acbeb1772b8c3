/*
 * Listens to the grow animator. When it finishes normally, it switches the drawable to shrinking
 * and starts the shrink animator; after a cancel, Android's ValueAnimator still calls
 * onAnimationEnd, and the flag makes that call do nothing.
 */
package com.calrevel.ui.drawable;

import android.animation.Animator;

class GrowEndListener implements Animator.AnimatorListener {

    boolean cancelled;
    final CircularProgressDrawable drawable;

    GrowEndListener(CircularProgressDrawable drawable) {
        this.drawable = drawable;
        this.cancelled = false;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        cancelled = true;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (!cancelled) {
            drawable.cycleStarted = false;
            drawable.beginShrink();
            drawable.shrinkAnimator.start();
        }
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }

    @Override
    public void onAnimationStart(Animator animation) {
        // Reset on every start, so a cancel from an earlier run does not block this run's end.
        this.cancelled = false;
        drawable.sweeping = true;
    }
}
