/*
 * Waits for the app bar's first global layout, then installs a drag callback on its
 * AppBarLayout.Behavior and unregisters itself, so it runs only once.
 */
package com.calrevel.ui.activity;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.view.ViewTreeObserver;

class ScoreActivity$18 implements ViewTreeObserver.OnGlobalLayoutListener {
    ScoreActivity$18(ScoreActivity activity) {
        this.activity = activity;
    }
    final ScoreActivity activity;


    @Override
    public void onGlobalLayout() {
        // The casts assume the app bar sits in a CoordinatorLayout and has an
        // AppBarLayout.Behavior set.
        AppBarLayout.Behavior appbarlayoutBehavior = (AppBarLayout.Behavior) ((CoordinatorLayout.LayoutParams) activity.appBarLayout.getLayoutParams()).getBehavior();
        appbarlayoutBehavior.setDragCallback(new ScoreActivity$18$1(this));
        // Removing the listener here keeps later layout passes from attaching yet another drag
        // callback.
        activity.appBarLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
    }
}
