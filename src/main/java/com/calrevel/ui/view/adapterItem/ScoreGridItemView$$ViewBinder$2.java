package com.calrevel.ui.view.adapterItem;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Click handler for the overflow menu button; it hands the clicked view on so the popup anchors
 * to it.
 */
class ScoreGridItemView$$ViewBinder$2 extends DebouncingOnClickListener {

    final ScoreGridItemView$$ViewBinder binder;
    final ScoreGridItemView target;

    ScoreGridItemView$$ViewBinder$2(ScoreGridItemView$$ViewBinder binder, ScoreGridItemView target) {
        super();
        this.binder = binder;
        this.target = target;
    }

    public void doClick(View view) {
        this.target.onButtonMoreClick(view);
    }
}
