/*
 * Receives a newly created songbook or a message describing the failure.
 */
package com.calrevel.rest.api;

import com.calrevel.model.Songbook;

public interface SongbookListener {

    void showFailure(String message);

    void onSongbookAdded(Songbook songbook);
}
