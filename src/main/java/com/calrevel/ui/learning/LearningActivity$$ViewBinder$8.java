/*
 * Click listener for the textTempo label that calls onButtonTempoClick, so tapping the tempo text
 * acts the same as tapping buttonTempo.
 */
package com.calrevel.ui.learning;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class LearningActivity$$ViewBinder$8 extends DebouncingOnClickListener {
    final LearningActivity$$ViewBinder binder;
    final LearningActivity target;

    LearningActivity$$ViewBinder$8(LearningActivity$$ViewBinder binder, LearningActivity target) {
        this.binder = binder;
        this.target = target;
    }

    @Override
    public void doClick(View view) {
        this.target.onButtonTempoClick();
    }
}
