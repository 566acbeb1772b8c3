package com.calrevel.rest.api;

import com.calrevel.model.Artist;

import java.util.ArrayList;

/**
 * Receives a page of artists from ArtistListService, or an error message.
 */
public interface OnChordSelectedListener {
    void onArtistsLoaded(ArrayList<Artist> artists);

    void onError(String message);
}
