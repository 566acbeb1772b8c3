/*
 * Listens to the shrink animator. After a normal end, it switches the drawable back to growing,
 * advances to the next color and starts the grow animator, closing the cycle that GrowEndListener
 * continues.
 */
package com.calrevel.ui.drawable;

import android.animation.Animator;

class ShrinkEndListener implements Animator.AnimatorListener {

    final CircularProgressDrawable drawable;
    boolean cancelled;

    ShrinkEndListener(CircularProgressDrawable drawable) {
        this.drawable = drawable;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        cancelled = true;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (!cancelled) {
            drawable.beginGrow();
            // Wraps around the color array: with three colors, index 2 becomes 0; with one color,
            // it stays 0.
            drawable.colorIndex = (drawable.colorIndex + 1) % drawable.colors.length;
            drawable.currentColor = drawable.colors[drawable.colorIndex];
            drawable.paint.setColor(drawable.currentColor);
            drawable.growAnimator.start();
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
