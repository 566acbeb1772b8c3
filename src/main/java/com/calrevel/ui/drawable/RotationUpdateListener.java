package com.calrevel.ui.drawable;

import android.animation.ValueAnimator;

/**
 * Turns the arc with the rotation animator, whose value runs from 0 to 360.
 */
class RotationUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    final CircularProgressDrawable drawable;

    RotationUpdateListener(CircularProgressDrawable drawable) {
        this.drawable = drawable;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        drawable.setRotation((Float) animation.getAnimatedValue());
    }
}
