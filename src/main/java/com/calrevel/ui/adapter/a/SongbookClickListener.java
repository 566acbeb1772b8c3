/*
 * Callback for a tapped loader row, given that row's songbook.
 */
package com.calrevel.ui.adapter.a;

import com.calrevel.model.Songbook;

public interface SongbookClickListener {

    void onSongbookClick(Songbook songbook);
}
