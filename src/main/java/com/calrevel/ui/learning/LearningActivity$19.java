/*
 * Handles the actions offered after a practice result, and each ends by calling onButtonPlayClick
 * to play again. Speed up and slow down first set the tempo to 1.3 and 0.7, and retry first logs
 * an event.
 */
package com.calrevel.ui.learning;

import com.calrevel.JellyApp;
import com.calrevel.model.Score;
import com.calrevel.ui.fragment.score.ResultActionListener;

class LearningActivity$19 implements ResultActionListener {
    final LearningActivity activity;
    final Score score;

    LearningActivity$19(LearningActivity activity, Score score) {
        this.activity = activity;
        this.score = score;
    }

    @Override
    public void onSpeedUp() {
        this.activity.tempoFragment.setSpeed(1.3f);
        this.activity.onButtonPlayClick();
    }

    @Override
    public void onSlowDown() {
        this.activity.tempoFragment.setSpeed(0.7f);
        this.activity.onButtonPlayClick();
    }

    @Override
    public void onRetry() {
        JellyApp.logEvent(this.activity, "learning_retry");
        this.activity.onButtonPlayClick();
    }

    @Override
    public void onNextSegment() {
        // The score moves to the next segment and the segment views refresh before playback, so
        // the replay uses the new segment.
        this.score.selectNextSegment();
        this.activity.segmentFragment.refresh();
        this.activity.scoreManager.updateSegments();
        this.activity.onButtonPlayClick();
    }
}
