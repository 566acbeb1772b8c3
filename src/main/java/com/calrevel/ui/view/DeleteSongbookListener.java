package com.calrevel.ui.view;

/**
 * Told when the user has confirmed deleting the songbook.
 */
public interface DeleteSongbookListener {
    void loadMore();
}
