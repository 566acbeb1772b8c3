package com.calrevel.ui.view;

/**
 * Told the new size of an ObservableRelativeLayout and its size before; both old values are 0 on
 * the first layout.
 */
public interface SizeChangeListener {
    void onScoreLayoutChanged(int width, int height, int oldWidth, int oldHeight);
}
