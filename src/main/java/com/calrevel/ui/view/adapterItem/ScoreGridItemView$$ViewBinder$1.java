/*
 * Click listener that the binder attaches to the learn button; when a click gets past the base
 * class's debounce, it calls onButtonLearnClick on the bound item view.
 */
package com.calrevel.ui.view.adapterItem;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ScoreGridItemView$$ViewBinder$1 extends DebouncingOnClickListener {

    final ScoreGridItemView$$ViewBinder binder;
    final ScoreGridItemView target;

    ScoreGridItemView$$ViewBinder$1(ScoreGridItemView$$ViewBinder binder, ScoreGridItemView target) {
        super();
        this.binder = binder;
        this.target = target;
    }

    public void doClick(View view) {
        this.target.onButtonLearnClick();
    }
}
