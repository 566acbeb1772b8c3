/*
 * Receives confirmation that a score joined a songbook, or an error message.
 */
package com.calrevel.rest.api;

import com.calrevel.model.Score;
import com.calrevel.model.Songbook;

public interface SongbookScoreListener {

    void onError(String message);

    void onScoreAddedToSongbook(Songbook songbook, Score score);
}
