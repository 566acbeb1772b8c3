package com.calrevel.ui.view;

import android.animation.ValueAnimator;

/**
 * Animation listener that forwards each animated int to setLevel, which recolours the view and
 * redraws it.
 */
class PercentageLearningView$1 implements ValueAnimator.AnimatorUpdateListener {
    final PercentageLearningView view;

    PercentageLearningView$1(PercentageLearningView percentageLearningView) {
        this.view = percentageLearningView;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        view.setLevel((Integer) animation.getAnimatedValue());
    }
}
