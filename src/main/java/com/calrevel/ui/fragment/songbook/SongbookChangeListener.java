package com.calrevel.ui.fragment.songbook;

import com.calrevel.model.Songbook;

/**
 * Told when a songbook page asks for its songbook to be deleted.
 */
public interface SongbookChangeListener {
    void onSongbookDeleted(Songbook songbook);
}
