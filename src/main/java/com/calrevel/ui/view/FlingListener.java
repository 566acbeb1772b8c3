package com.calrevel.ui.view;

/**
 * Told when an ObservableScrollView starts a fling and when the scroll is idle again.
 */
public interface FlingListener {
    void onFling();

    void onFlingFinished();
}
