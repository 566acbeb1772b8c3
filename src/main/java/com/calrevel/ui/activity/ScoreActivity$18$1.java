package com.calrevel.ui.activity;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.c;

class ScoreActivity$18$1 extends c {
    final ScoreActivity$18 owner;

    ScoreActivity$18$1(ScoreActivity$18 o) {
        owner = o;
    }


    /**
     * Returns the inverse of dragView's expanded state, read fresh on every call.
     */
    @Override
    public boolean a(AppBarLayout appBarLayout) {
        return !owner.activity.dragView.isExpanded();
    }
}
