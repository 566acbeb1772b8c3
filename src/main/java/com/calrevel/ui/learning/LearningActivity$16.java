/*
 * Runnable that applies a level, captured when it was built, to the microphone level view when it
 * runs.
 */
package com.calrevel.ui.learning;

class LearningActivity$16 implements Runnable {
    final LearningActivity activity;
    final int level;

    LearningActivity$16(LearningActivity activity, int level) {
        this.activity = activity;
        this.level = level;
    }

    @Override
    public void run() {
        this.activity.microLevelView.setLevel(this.level);
    }
}
