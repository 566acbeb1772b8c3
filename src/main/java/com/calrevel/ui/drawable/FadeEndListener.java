package com.calrevel.ui.drawable;

import android.animation.Animator;

/**
 * Stops the drawable once the fade has run to its end, and gives the arc its full length back
 * for the next start. A cancelled fade changes nothing.
 */
class FadeEndListener implements Animator.AnimatorListener {

    final CircularProgressDrawable drawable;
    boolean cancelled;

    FadeEndListener(CircularProgressDrawable drawable) {
        this.drawable = drawable;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        cancelled = true;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (!cancelled) {
            drawable.stop();
            drawable.setFadeAlpha(1f);
        }
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }

    @Override
    public void onAnimationStart(Animator animation) {
        cancelled = false;
    }
}
