package com.calrevel.ui.view;

/**
 * Told the new size of an ObservableLinearLayout and its size before.
 */
public interface SizeChangedListener {
    void onSizeChanged(int width, int height, int oldWidth, int oldHeight);
}
