package com.calrevel.rest.api;

import com.calrevel.model.Album;

import java.util.ArrayList;

/**
 * Receives each page of albums from AlbumLoader, or an error message.
 */
public interface AlbumListener {

    void onAlbumsLoaded(ArrayList<Album> albums);

    void onError(String error);
}
