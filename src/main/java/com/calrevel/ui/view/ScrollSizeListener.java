package com.calrevel.ui.view;

/**
 * Told the new size of an ObservableScrollView and its size before.
 */
public interface ScrollSizeListener {
    void onSizeChanged(int width, int height, int oldWidth, int oldHeight);
}
