/*
 * Forwards every broadcast it receives to the LearningActivity's score manager by calling
 * forceSoundIfHeadphoneConnected; the context and intent are never read.
 */
package com.calrevel.ui.learning;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class HeadphoneReceiver extends BroadcastReceiver {

    final LearningActivity activity;

    HeadphoneReceiver(LearningActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        activity.scoreManager.forceSoundIfHeadphoneConnected();
    }
}
