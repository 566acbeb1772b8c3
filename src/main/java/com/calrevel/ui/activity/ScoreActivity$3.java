/*
 * Finishes an instrument panel animation. If a YouTube player exists, it relayouts the drag view.
 * When collapseTab is set, it shrinks the instrument container to zero height, switches the
 * instrument view to type 0, and clears the container's translation.
 */
package com.calrevel.ui.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.widget.RelativeLayout;

class ScoreActivity$3 extends AnimatorListenerAdapter {
    ScoreActivity$3(ScoreActivity activity, boolean collapseTab) {
        this.activity = activity;
        this.collapseTab = collapseTab;
    }
    final ScoreActivity activity;
    final boolean collapseTab;


    @Override
    public void onAnimationEnd(Animator animation) {
        if (activity.youTubePlayer != null) {
            activity.dragView.requestLayout();
        }

        if (collapseTab) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) activity.instrumentContainer.getLayoutParams();
            params.height = 0;
            activity.instrumentContainer.setLayoutParams(params);
            activity.instrumentView.setInstrumentType(0);
            // With the height already set to 0, clearing the translation leaves the panel hidden
            // in place and gives the next animation a rest position to start from.
            activity.instrumentContainer.setTranslationY(0);
        }
    }
}
