package com.calrevel.ui.activity;

import android.content.DialogInterface;
import android.widget.Toast;

import com.calrevel.JellyApp;
import com.calrevel.auth.AuthHelper;
import com.calrevel.bass.R;
import com.calrevel.utils.ErrorLogger;
import com.calrevel.utils.SyncScheduler;

class ProfileActivity$3 implements DialogInterface.OnClickListener {
  final ProfileActivity activity;

  ProfileActivity$3(ProfileActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    ErrorLogger.setUserId(null);
    ErrorLogger.setAuthToken(null);
    ErrorLogger.putBoolean("isLogged", false);
    JellyApp.trackEvent(activity, R.string.category_event_button, R.string.action_click, R.string.event_confirm_logout);
    JellyApp.trackUserProperties(activity, new String[] {"isLogged", "false"}, new String[] {"isPremium", "false"});
    AuthHelper.logout(activity);
    // The own-profile tab goes with the account; the pager hears it before a late tab answer lays it out.
    activity.pagerAdapter.notifyDataSetChanged();
    SyncScheduler.startCleanupThread();
    activity.finish();
    // Uses the activity context after finish so the message still appears on the next screen.
    Toast.makeText(activity, activity.getString(R.string.you_have_been_succesfully_log_out), Toast.LENGTH_LONG).show();
  }
}
