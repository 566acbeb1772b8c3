package com.calrevel.ui.activity;

import android.view.ViewTreeObserver;

//layout de revoada do botão save

class ProfileActivity$1 implements ViewTreeObserver.OnGlobalLayoutListener {
  final ProfileActivity activity;

  ProfileActivity$1(ProfileActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onGlobalLayout() {
    activity.buttonSaveProfile.getViewTreeObserver().removeGlobalOnLayoutListener(this);
    activity.computeTranslationRange();

    // On a restore that lands on a tab other than 0, the save button is moved fully out of view at
    // once, as a swipe would have left it.
    if (activity.viewPager.getCurrentItem() != 0)
      activity.buttonSaveProfile.setTranslationY(activity.translationRange);
  }
}
