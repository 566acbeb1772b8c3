/*
 * Runnable that hides the countdown TextSwitcher; visibility 8 is View.GONE, which removes it from
 * layout.
 */
package com.calrevel.ui.learning;

class LearningActivity$15 implements Runnable {
    final LearningActivity activity;

    LearningActivity$15(LearningActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.textSwitcher.setVisibility(8);
    }
}
