package com.calrevel.rest.service;

import com.calrevel.rest.response.TopResponse;

import retrofit.Callback;
import retrofit.http.GET;

/**
 * The top lists of the home screen: popular scores, artists and users.
 */
public interface ApiMarker {

    @GET("/api/v1.2/top")
    void fetchTop(Callback<TopResponse> callback);
}
