package com.calrevel.ui.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * At the end of the hide fade, the view becomes GONE and alpha goes back to 1. showAt fades from 0
 * again anyway.
 */
class ChordPopupView$2 extends AnimatorListenerAdapter {
  final ChordPopupView popupView;

  ChordPopupView$2(ChordPopupView popupView) {
    this.popupView = popupView;
  }

  @Override
  public void onAnimationEnd(Animator animation) {
    super.onAnimationEnd(animation);

    popupView.setVisibility(View.GONE);
    popupView.setAlpha(1f);
  }
}
