/*
 * Click listener for buttonTempo that calls onButtonTempoClick on each debounced click; the same
 * handler is also reached from the textTempo label through listener 8.
 */
package com.calrevel.ui.learning;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class LearningActivity$$ViewBinder$4 extends DebouncingOnClickListener {
    final LearningActivity$$ViewBinder binder;
    final LearningActivity target;

    LearningActivity$$ViewBinder$4(LearningActivity$$ViewBinder binder, LearningActivity target) {
        this.binder = binder;
        this.target = target;
    }

    @Override
    public void doClick(View view) {
        this.target.onButtonTempoClick();
    }
}
