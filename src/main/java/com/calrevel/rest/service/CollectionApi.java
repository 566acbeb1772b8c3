/*
 * Retrofit declarations for the editorial collection list and for following a songbook, each
 * answered asynchronously through a Callback.
 */
package com.calrevel.rest.service;

import com.calrevel.rest.response.CollectionFollowResponse;
import com.calrevel.rest.response.CollectionListResponse;

import retrofit.Callback;
import retrofit.http.DELETE;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Path;

/**
 * Editorial collections, and follows of songbooks (a collection is a songbook); the id is
 * Songbook.getId().
 */
public interface CollectionApi {

    @GET("/api/v1.2/collection")
    void fetchCollections(Callback<CollectionListResponse> callback);

    /**
     * Follow and unfollow share this path and differ only by HTTP method; the answer carries no
     * fields.
     */
    @POST("/api/v1.2/songbook/{id}/follow")
    void followSongbook(@Path(value = "id", encode = false) String songbookId, Callback<CollectionFollowResponse> callback);

    @DELETE("/api/v1.2/songbook/{id}/follow")
    void unfollowSongbook(@Path(value = "id", encode = false) String songbookId, Callback<CollectionFollowResponse> callback);
}
