/*
 * Surrounds an animation of the bottom menu. When hideMenu is set, the start step collapses every
 * ImageButton in the button container to scale 0 and pushes every RelativeLayout child down by the
 * menu's height. The end step then calls animateBottomMenuButtons. Whether or not hideMenu is set,
 * the end step checks if the sheet tip should be shown.
 */
package com.calrevel.ui.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.calrevel.bass.R;

class ScoreActivity$6 extends AnimatorListenerAdapter {
    ScoreActivity$6(ScoreActivity activity, boolean hideMenu) {
        this.activity = activity;
        this.hideMenu = hideMenu;
    }
    final ScoreActivity activity;
    final boolean hideMenu;


    @Override
    public void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);

        if (hideMenu) {
            activity.animateBottomMenuButtons();
        }
        activity.showSheetTipIfNeeded();
    }


    @Override
    public void onAnimationStart(Animator animator) {
        super.onAnimationStart(animator);

        if (hideMenu) {
            RelativeLayout parent = ButterKnife.findById(activity.bottomMenu, R.id.buttonContainer);
            // The ImageButton test comes first, and children that are neither an ImageButton nor a
            // RelativeLayout keep their scale and position.
            for (int i = 0; i < parent.getChildCount(); i++) {
                View view = parent.getChildAt(i);
                if (view instanceof ImageButton) {
                    view.setScaleX(0);
                    view.setScaleY(0);
                } else if (view instanceof RelativeLayout) {
                    // A translation equal to the menu height moves the child one full menu height
                    // down; for example, a 120 px menu gives a translation of 120.
                    view.setTranslationY(activity.bottomMenu.getHeight());
                }
            }
        }
    }
}
