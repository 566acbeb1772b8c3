/*
 * Dialog button handler that records a "view login" event tagged as coming after a premium
 * purchase and then opens the login screen.
 */
package com.calrevel.ui.activity;

import android.content.DialogInterface;

import com.calrevel.JellyApp;

class BaseActivity$7 implements DialogInterface.OnClickListener {
    final BaseActivity activity;

    BaseActivity$7(BaseActivity baseActivity) {
        this.activity = baseActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        JellyApp.logEvent(this.activity, "view login", new String[][]{{"from", "after premium"}});
        AuthActivity.start(this.activity);
    }
}
