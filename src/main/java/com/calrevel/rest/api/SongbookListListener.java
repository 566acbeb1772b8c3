/*
 * Receives songbook lists, or an error message with a numeric type.
 */
package com.calrevel.rest.api;

import com.calrevel.model.Songbook;

import java.util.List;

public interface SongbookListListener {

    void onError(String message, int errorType);

    void onSongbooksLoaded(List<Songbook> songbooks);


}
