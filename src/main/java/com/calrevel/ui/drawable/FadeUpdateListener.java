package com.calrevel.ui.drawable;

import android.animation.ValueAnimator;

/**
 * Fades the arc out: the animator's value runs from 1 to 0.
 */
class FadeUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    final CircularProgressDrawable drawable;

    FadeUpdateListener(CircularProgressDrawable drawable) {
        this.drawable = drawable;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        drawable.setFadeAlpha((Float) animation.getAnimatedValue());
    }
}
