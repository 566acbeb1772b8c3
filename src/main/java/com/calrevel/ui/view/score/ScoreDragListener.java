package com.calrevel.ui.view.score;

/**
 * Told by ScoreDragView when cursor mode starts and ends, and when the video has been slid off
 * the screen.
 */
public interface ScoreDragListener {
    void animateTitleLetters();

    void queryInventory();

    void showLoginDialog();
}
