/*
 * Click listener that the popup's view binder sets on the close button. Each click that the
 * debouncing base class lets through calls onButtonCloseClick on the popup.
 */
package com.calrevel.ui.view;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ChordPopupView$$ViewBinder$4 extends DebouncingOnClickListener {
  final ChordPopupView$$ViewBinder binder;
  final ChordPopupView target;

  ChordPopupView$$ViewBinder$4(ChordPopupView$$ViewBinder binder, ChordPopupView target) {
    this.binder = binder;
    this.target = target;
  }

  @Override
  public void doClick(View view) {
    target.onButtonCloseClick();
  }
}
