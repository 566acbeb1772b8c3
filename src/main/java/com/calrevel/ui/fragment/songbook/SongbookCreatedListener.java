package com.calrevel.ui.fragment.songbook;

import com.calrevel.model.Songbook;

/**
 * Told the songbook that the server has just created.
 */
public interface SongbookCreatedListener {
    void onSongbookCreated(Songbook songbook);
}
