package com.calrevel.ui.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * Makes the popup VISIBLE as the fade-in starts, since inflate2 leaves it INVISIBLE.
 */
class ChordPopupView$3 extends AnimatorListenerAdapter {
  final ChordPopupView popupView;

  ChordPopupView$3(ChordPopupView popupView) {
    this.popupView = popupView;
  }

  @Override
  public void onAnimationStart(Animator animation) {
    popupView.setVisibility(View.VISIBLE);
    super.onAnimationStart(animation);
  }
}
