package com.calrevel.rest.api;

import com.calrevel.model.Artist;

/**
 * Receives the artist that ArtistService loaded, or an error message.
 */
public interface ArtistCallback {

    void onArtistLoaded(Artist artist);

    void onArtistError(String message);
}
