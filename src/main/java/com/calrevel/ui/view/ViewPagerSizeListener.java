package com.calrevel.ui.view;

/**
 * Told the new size of an ObservableViewPager, which pager it is, and its size before.
 */
public interface ViewPagerSizeListener {
    void onSizeChanged(ObservableViewPager viewPager, int width, int height, int oldWidth, int oldHeight);
}
