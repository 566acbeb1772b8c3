package com.calrevel.utils;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.OvershootInterpolator;

/**
 * Shows, hides and animates views. The visibility a method stands for is set at once; only the
 * look of the change is animated.
 */
public final class ViewUtils {

    static final int DEFAULT_DURATION = 300;

    private ViewUtils() {
    }

    /**
     * A view that was never set (null) is left alone.
     */
    public static void show(View view) {
        if (view == null) {
            return;
        }
        view.setAlpha(1f);
        view.setVisibility(View.VISIBLE);
    }

    /**
     * The view keeps its place in the layout.
     */
    public static void hide(View view) {
        view.setVisibility(View.INVISIBLE);
    }

    public static void gone(View view) {
        view.setVisibility(View.GONE);
    }

    /**
     * Makes the view visible and fades it in from transparent.
     */
    public static void showView(View view) {
        view.setVisibility(View.VISIBLE);
        view.setAlpha(0f);
        view.animate().alpha(1f).setDuration(DEFAULT_DURATION).start();
    }

    /**
     * Stops a running fade and removes the view from the layout.
     */
    public static void hideView(View view) {
        view.animate().cancel();
        view.setVisibility(View.GONE);
    }

    public static void fadeIn(View view) {
        fadeIn(view, DEFAULT_DURATION, null);
    }

    public static void fadeIn(View view, int durationMillis) {
        fadeIn(view, durationMillis, null);
    }

    public static void fadeIn(View view, Animation.AnimationListener listener) {
        fadeIn(view, DEFAULT_DURATION, listener);
    }

    static void fadeIn(View view, int durationMillis, Animation.AnimationListener listener) {
        view.setAlpha(1f);
        view.setVisibility(View.VISIBLE);
        AlphaAnimation animation = new AlphaAnimation(0f, 1f);
        animation.setDuration(durationMillis);
        animation.setInterpolator(new DecelerateInterpolator());
        animation.setAnimationListener(listener);
        view.startAnimation(animation);
    }

    /**
     * The view becomes invisible at once; the running animation still draws it fading out.
     */
    public static void fadeOut(View view) {
        AlphaAnimation animation = new AlphaAnimation(1f, 0f);
        animation.setDuration(DEFAULT_DURATION);
        view.startAnimation(animation);
        view.setVisibility(View.INVISIBLE);
    }

    public static void fadeOutViews(View... views) {
        for (View view : views) {
            fadeOut(view);
        }
    }

    public static void setAlpha(float alpha, View... views) {
        for (View view : views) {
            view.setAlpha(alpha);
        }
    }

    /**
     * Fades the view in to full opacity, starting from the given alpha.
     */
    public static void animateIn(View view, float fromAlpha) {
        view.setVisibility(View.VISIBLE);
        view.setAlpha(fromAlpha);
        view.animate().alpha(1f).setDuration(DEFAULT_DURATION).start();
    }

    /**
     * Scales the view from one size to another; a target of 0 shrinks it out of sight.
     */
    public static void animateScale(View view, float fromScale, float toScale) {
        view.setScaleX(fromScale);
        view.setScaleY(fromScale);
        view.animate().scaleX(toScale).scaleY(toScale).setDuration(DEFAULT_DURATION).start();
    }

    /**
     * Grows the view from the given scale to its full size, overshooting a little.
     */
    public static void animateScaleUp(View view, float fromScale) {
        view.setScaleX(fromScale);
        view.setScaleY(fromScale);
        view.animate().scaleX(1f).scaleY(1f).setInterpolator(new OvershootInterpolator())
                .setDuration(DEFAULT_DURATION).start();
    }

    /**
     * Pulses the view up to the given scale and back to its full size.
     */
    public static void animateScale(View view, float peakScale) {
        AnimatorSet set = new AnimatorSet();
        set.playTogether(ObjectAnimator.ofFloat(view, View.SCALE_X, 1f, peakScale, 1f),
                ObjectAnimator.ofFloat(view, View.SCALE_Y, 1f, peakScale, 1f));
        set.setDuration(DEFAULT_DURATION);
        set.start();
    }

    /**
     * A short press-down of the view.
     */
    public static void animateClick(View view) {
        animateScale(view, 0.85f);
    }

    /**
     * Draws the eye to the view with two pulses.
     */
    public static void highlight(View view) {
        AnimatorSet set = new AnimatorSet();
        set.playTogether(ObjectAnimator.ofFloat(view, View.SCALE_X, 1f, 1.2f, 1f, 1.2f, 1f),
                ObjectAnimator.ofFloat(view, View.SCALE_Y, 1f, 1.2f, 1f, 1.2f, 1f));
        set.setDuration(DEFAULT_DURATION * 3);
        set.start();
    }

    /**
     * Shakes the view sideways, to tell that its value was refused.
     */
    public static void shake(View view) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, View.TRANSLATION_X, 0f, 20f);
        animator.setInterpolator(new CycleInterpolator(3));
        animator.setDuration(DEFAULT_DURATION * 2);
        animator.start();
    }

    public static void shakeView(View view) {
        shake(view);
    }

    /**
     * Marks a field whose input is wrong: it shakes and takes the focus.
     */
    public static void highlightError(View view) {
        shake(view);
        view.requestFocus();
    }
}
