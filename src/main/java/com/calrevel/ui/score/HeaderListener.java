package com.calrevel.ui.score;

/**
 * The actions of the score header's buttons.
 */
public interface HeaderListener {
    void decreasePitch();

    void increasePitch();

    void onPrint();

    void openSettings();

    void showTracks();

    void showVideos();
}
