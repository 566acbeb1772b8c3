/*
 * Click listener for the buttonSegment view: the debouncing base class filters out rapid repeats,
 * and each accepted click calls onButtonSelectSegmentsClick on the captured activity.
 */
package com.calrevel.ui.learning;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class LearningActivity$$ViewBinder$7 extends DebouncingOnClickListener {
    final LearningActivity$$ViewBinder binder;
    final LearningActivity target;

    LearningActivity$$ViewBinder$7(LearningActivity$$ViewBinder binder, LearningActivity target) {
        this.binder = binder;
        this.target = target;
    }

    @Override
    public void doClick(View view) {
        this.target.onButtonSelectSegmentsClick();
    }
}
