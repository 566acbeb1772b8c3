package com.calrevel.ui.adapter;

/**
 * A listener of the songbook score rows: the callbacks of SongbookScoreListener, under the name
 * the songbook page implements.
 */
public interface SongbookScoreItemListener extends SongbookScoreListener {
}
