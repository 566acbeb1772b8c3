/*
 * Callback that AlbumAdapter calls with the Song of a tapped row.
 */
package com.calrevel.ui.adapter.a;

import com.calrevel.model.Song;

public interface SongClickListener {

    void onSongClick(Song song);
}
