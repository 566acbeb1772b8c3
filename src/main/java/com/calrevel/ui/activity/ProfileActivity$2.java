package com.calrevel.ui.activity;

import android.content.DialogInterface;

import com.calrevel.JellyApp;
import com.calrevel.bass.R;

class ProfileActivity$2 implements DialogInterface.OnClickListener {
  final ProfileActivity activity;

  ProfileActivity$2(ProfileActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    JellyApp.trackEvent(activity, R.string.category_event_button, R.string.action_click, R.string.event_cancel_logout);
  }
}
