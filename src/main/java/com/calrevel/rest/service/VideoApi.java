/*
 * One Retrofit call for a page of a score's videos, paged by limit and offset under the score's
 * resource uri.
 */
package com.calrevel.rest.service;

import com.calrevel.rest.response.VideosResponse;

import retrofit.Callback;
import retrofit.http.GET;
import retrofit.http.Path;
import retrofit.http.Query;

public interface VideoApi {

    @GET("/{score}/videos")
    void fetchVideos(@Path(value = "score", encode = false) String scoreUri, @Query("limit") int limit, @Query("offset") int offset, Callback<VideosResponse> callback);
}
