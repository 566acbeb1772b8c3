/*
 * Animator listener for the instrument panel: after a collapse it sets the container height to 0,
 * resets the instrument type to 0 and clears the translation, and after an expand it does nothing.
 */
package com.calrevel.ui.learning;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.widget.RelativeLayout;

class LearningActivity$18 extends AnimatorListenerAdapter {
    final LearningActivity activity;
    final boolean collapse;

    LearningActivity$18(LearningActivity activity, boolean collapse) {
        this.activity = activity;
        this.collapse = collapse;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (this.collapse) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.activity.instrumentContainer.getLayoutParams();
            layoutParams.height = 0;
            this.activity.instrumentContainer.setLayoutParams(layoutParams);
            this.activity.instrumentView.setInstrumentType(0);
            // Clearing the translation after the height change leaves the zero-height container at
            // its layout position, ready for the next animation.
            this.activity.instrumentContainer.setTranslationY(0.0f);
        }
    }
}
