/*
 * Click listener for the save button: each tap that ButterKnife's debouncing base class lets
 * through is passed to the activity's onButtonSaveProfileClick handler.
 */
package com.calrevel.ui.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ProfileActivity$$ViewBinder$1 extends DebouncingOnClickListener {
  final ProfileActivity$$ViewBinder binder;
  final ProfileActivity activity;

  ProfileActivity$$ViewBinder$1(ProfileActivity$$ViewBinder binder, ProfileActivity activity) {
    super();
    this.binder = binder;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.onButtonSaveProfileClick();
  }
}
