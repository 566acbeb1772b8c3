package com.calrevel.rest.service;

import com.calrevel.rest.response.AlbumResponse;

import retrofit.Callback;
import retrofit.http.GET;
import retrofit.http.Path;
import retrofit.http.Query;

public interface AlbumService {

    /** One page of a profile's albums with their songs. */
    @GET("/{profile}/albums")
    void fetchAlbums(@Path(value = "profile", encode = false) String profileUri, @Query("limit") int limit, @Query("offset") int offset, Callback<AlbumResponse> callback);
}
