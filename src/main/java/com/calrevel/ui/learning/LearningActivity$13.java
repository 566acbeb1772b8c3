/*
 * Animator listener built with a show flag. When show is true it resets the bottom bar's children
 * when the animation starts and calls animateBottomBarIn when it ends; when show is false it only
 * runs the base callbacks.
 */
package com.calrevel.ui.learning;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

class LearningActivity$13 extends AnimatorListenerAdapter {
    final LearningActivity activity;
    final boolean show;

    LearningActivity$13(LearningActivity activity, boolean show) {
        this.activity = activity;
        this.show = show;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        if (this.show) {
            this.activity.animateBottomBarIn();
        }
    }

    @Override
    public void onAnimationStart(Animator animation) {
        super.onAnimationStart(animation);
        if (this.show) {
            // Put the bottom bar children in their start state for the entry animation.
            int i = 0;
            while (i < this.activity.bottomBar.getChildCount()) {
                View child = this.activity.bottomBar.getChildAt(i);
                // Only ImageButton, Button and RelativeLayout children are reset. Buttons shrink
                // to scale 0 so they can grow back, and children of any other type are left as
                // they are.
                if ((child instanceof ImageButton) || (child instanceof Button)) {
                    child.setScaleX(0.0f);
                    child.setScaleY(0.0f);
                } else if (child instanceof RelativeLayout) {
                    // The offset is the bar's current height, read at start: a 120 px bar moves
                    // each RelativeLayout child 120 px down, and an unmeasured bar with height 0
                    // moves nothing.
                    child.setTranslationY((float) this.activity.bottomBar.getHeight());
                }
                i++;
            }
        }
    }
}
