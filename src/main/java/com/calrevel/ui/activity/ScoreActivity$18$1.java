/*
 * Refuses app bar drags while the activity's drag view reports its YouTube player as expanded, and
 * allows them otherwise.
 */
package com.calrevel.ui.activity;

import android.support.design.widget.AppBarLayout;

class ScoreActivity$18$1 extends AppBarLayout.Behavior.DragCallback {
    final ScoreActivity$18 owner;

    ScoreActivity$18$1(ScoreActivity$18 o) {
        owner = o;
    }


    @Override
    public boolean canDrag(AppBarLayout appBarLayout) {
        return !owner.activity.dragView.isYoutubeExpanded();
    }
}
