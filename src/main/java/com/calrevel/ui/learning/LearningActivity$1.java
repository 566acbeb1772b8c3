/*
 * Click handler for the premium button: it records the click with JellyApp.logEvent and
 * trackEvent, then starts a purchase when getIabHelper().a() returns true; otherwise it shows a
 * long toast (duration 1) saying in-app billing is not initialized yet.
 */
package com.calrevel.ui.learning;

import android.view.View;
import android.widget.Toast;

import com.calrevel.JellyApp;
import com.calrevel.bass.R;

class LearningActivity$1 implements View.OnClickListener {
    final LearningActivity activity;

    LearningActivity$1(LearningActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        JellyApp.logEvent(this.activity, "learning_topremium_click");
        this.activity.trackEvent("learning premium button click");
        if (this.activity.getIabHelper().a()) {
            this.activity.launchPurchase();
        } else {
            Toast.makeText(this.activity, this.activity.getString(R.string.in_app_is_not_initialized_yet), 1).show();
        }
    }
}
