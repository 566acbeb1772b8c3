/*
 * Retrofit declarations for artists: one page of the artist list, and a single artist fetched by
 * its resource uri.
 */
package com.calrevel.rest.service;

import com.calrevel.model.Artist;
import com.calrevel.rest.response.ArtistListResponse;

import retrofit.Callback;
import retrofit.http.GET;
import retrofit.http.Path;
import retrofit.http.Query;

public interface ArtistApi {

    /** One page of artists; a null letter lists every artist. */
    @GET("/api/v1.2/artist")
    void getArtists(@Query("letter") String letter, @Query("limit") int limit, @Query("offset") int offset, @Query("sort") String sort, Callback<ArtistListResponse> callback);

    /**
     * encode = false keeps the slashes of the uri, so the whole resource path goes into the url.
     */
    @GET("/{artist}")
    void getArtist(@Path(value = "artist", encode = false) String artistUri, Callback<Artist> callback);
}
