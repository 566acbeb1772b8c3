package com.calrevel.ui.view.score;

/**
 * Host hooks of ScoreDragView: cursor mode has ended or started, or the video was slid off or
 * closed.
 */
public interface DragViewListener {

    public void onCursorModeEnded();

    public void onCursorModeStarted();

    public void onVideoClosed();
}
