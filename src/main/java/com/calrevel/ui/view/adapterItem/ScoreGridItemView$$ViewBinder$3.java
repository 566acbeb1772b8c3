/*
 * Click listener that the binder attaches to the listen button; when a click gets past the base
 * class's debounce, it calls onButtonPlayClick on the bound item view.
 */
package com.calrevel.ui.view.adapterItem;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ScoreGridItemView$$ViewBinder$3 extends DebouncingOnClickListener {

    final ScoreGridItemView$$ViewBinder binder;
    final ScoreGridItemView target;

    ScoreGridItemView$$ViewBinder$3(ScoreGridItemView$$ViewBinder binder, ScoreGridItemView target) {
        super();
        this.binder = binder;
        this.target = target;
    }

    public void doClick(View view) {
        this.target.onButtonPlayClick();
    }
}
