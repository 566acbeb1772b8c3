package com.calrevel.ui.drawable;

import android.animation.ValueAnimator;

/**
 * Lengthens the arc from the minimum to the maximum sweep angle.
 */
class GrowUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    final CircularProgressDrawable drawable;

    GrowUpdateListener(CircularProgressDrawable drawable) {
        this.drawable = drawable;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        drawable.setSweepAngle((Float) animation.getAnimatedValue());
    }
}
