package com.calrevel.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.v4.app.FragmentActivity;

import com.calrevel.JellyApp;
import com.calrevel.auth.AuthHelper;
import com.calrevel.bass.R;
import com.calrevel.ui.activity.AuthActivity;

/**
 * Counts prompt opportunities in the "notifyDisplay" preferences and forces the login screen for
 * users without an account.
 */
public class LoginPrompter {

  FragmentActivity activity;
  SharedPreferences prefs;

  public LoginPrompter(FragmentActivity activity) {
    this.activity = activity;
    this.prefs = activity.getSharedPreferences("notifyDisplay", Context.MODE_APPEND);
  }

  /**
   * @param forced as true, bypass the opportunity rule
   * @return true if display login
   */
  public boolean promptLoginIfNeeded(boolean forced) {
    // The counter starts at 1. Calls seeing 1 to 4 pass, and the call seeing 5 opens AuthActivity;
    // a forced call opens it at once and leaves the counter unchanged. Account holders keep
    // incrementing and are never prompted.
    int opportunity = prefs.getInt("notifyDisplay", 1);

    if (AuthHelper.hasAccount(activity) || !forced && opportunity < 5) {
      SharedPreferences.Editor editor = prefs.edit();
      editor.putInt("notifyDisplay", opportunity + 1).apply();
      return false;
    }

    JellyApp.trackEvent(activity, "display force login");
    AuthActivity.start(activity, activity.getString(R.string.You_must_be_login_to_continue_see_sheet_music), 98, true);
    return true;
  }

}
