package com.calrevel.ui.drawable;

import android.animation.ValueAnimator;

/**
 * Shortens the arc from the maximum to the minimum sweep angle. With several colours, the last
 * 30% of the shrink blends the arc towards the next colour, which ShrinkEndListener then sets.
 */
class ShrinkUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    final CircularProgressDrawable drawable;

    ShrinkUpdateListener(CircularProgressDrawable drawable) {
        this.drawable = drawable;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        drawable.setSweepAngle((Float) animation.getAnimatedValue());
        float fraction = animation.getAnimatedFraction();
        if (drawable.colors.length > 1 && fraction > 0.7f) {
            int nextColor = drawable.colors[(drawable.colorIndex + 1) % drawable.colors.length];
            drawable.paint.setColor((Integer) CircularProgressDrawable.ARGB_EVALUATOR.evaluate(
                    (fraction - 0.7f) / 0.3f, drawable.currentColor, nextColor));
        }
    }
}
