package com.calrevel.ui.view;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.calrevel.model.Chord;
import com.calrevel.utils.FretlightManager;

/**
 * Keeps the arrow buttons in step with the selected page and plays the chord shown on that page.
 */
class ChordPopupView$1 implements ViewPager.OnPageChangeListener {
  final ChordPopupView popupView;

  ChordPopupView$1(ChordPopupView popupView) {
    this.popupView = popupView;
  }

  @Override
  public void onPageScrollStateChanged(int state) {
  }

  @Override
  public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
  }

  @Override
  public void onPageSelected(int position) {
    int count = popupView.viewPager.getAdapter().getCount();
    popupView.buttonPrevious.setVisibility((position > 0) ? View.VISIBLE : View.INVISIBLE);
    // Next shows only when a later page exists. For example, with 3 pages, position 2 hides it.
    popupView.buttonNext.setVisibility((position < count - 1 && count > 1) ? View.VISIBLE : View.INVISIBLE);

    // The adapter is cast to ChordPagerAdapter, so the pager must hold that adapter type whenever
    // a page is selected.
    Chord chord = ((ChordPagerAdapter) popupView.viewPager.getAdapter()).getChord(position);
    FretlightManager.getInstance(popupView.getContext()).playNotes(chord.getGuitarNotes());
  }
}
