/*
 * Global layout listener that hides the overlay on the first layout pass it sees, then unregisters
 * itself from the bottom bar's observer so it does not fire again.
 */
package com.calrevel.ui.learning;

import android.view.ViewTreeObserver;

class LearningActivity$10 implements ViewTreeObserver.OnGlobalLayoutListener {
    final LearningActivity activity;

    LearningActivity$10(LearningActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        this.activity.setOverlayShown(false);
        this.activity.bottomBar.getViewTreeObserver().removeGlobalOnLayoutListener(this);
    }
}
