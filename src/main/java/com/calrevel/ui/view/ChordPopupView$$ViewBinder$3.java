/*
 * Click listener that the popup's view binder sets on the sound button. Each click that the
 * debouncing base class lets through calls onButtonSoundClick on the popup.
 */
package com.calrevel.ui.view;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ChordPopupView$$ViewBinder$3 extends DebouncingOnClickListener {
  final ChordPopupView$$ViewBinder binder;
  final ChordPopupView target;

  ChordPopupView$$ViewBinder$3(ChordPopupView$$ViewBinder binder, ChordPopupView target) {
    this.binder = binder;
    this.target = target;
  }

  @Override
  public void doClick(View view) {
    target.onButtonSoundClick();
  }
}
