/*
 * Click handler for the test button that starts practice on the captured Score. It records the
 * click with three trackers, fills in the title and artist, loads the score, shows the microphone
 * panel when permission is missing and hides the premium view.
 */
package com.calrevel.ui.learning;

import android.view.View;

import com.facebook.appevents.AppEventsLogger;
import com.calrevel.JellyApp;
import com.calrevel.bass.R;
import com.calrevel.model.Score;
import com.calrevel.utils.ViewUtils;

class LearningActivity$12 implements View.OnClickListener {
    final LearningActivity activity;
    final Score score;

    LearningActivity$12(LearningActivity activity, Score score) {
        this.activity = activity;
        this.score = score;
    }

    @Override
    public void onClick(View v) {
        this.activity.trackEvent("learning click test button");
        AppEventsLogger.newLogger(this.activity).logEvent(this.activity.getString(R.string.event_learning_test));
        JellyApp.trackEvent(this.activity, R.string.category_test_learning, R.string.action_click, R.string.event_learning_test);
        // Visibility 8 is View.GONE, so the progress bar stops taking space.
        this.activity.progressBar.setVisibility(8);
        this.activity.textViewTitle.setText(this.score.getSongName());
        this.activity.textViewArtist.setText(this.score.getArtistName());
        // pendingScore is set before loadScore runs, so it already refers to this score during
        // loading.
        this.activity.pendingScore = this.score;
        this.activity.loadScore(this.score);
        if (!this.activity.hasMicrophonePermission()) {
            this.activity.showMicrophonePanel();
        }
        ViewUtils.hide(this.activity.premiumView);
    }
}
