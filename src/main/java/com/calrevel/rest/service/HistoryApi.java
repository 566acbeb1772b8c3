package com.calrevel.rest.service;

import com.calrevel.rest.response.HistoryResponse;

import retrofit.Callback;
import retrofit.http.GET;
import retrofit.http.Path;
import retrofit.http.Query;

public interface HistoryApi {

    /** One page of the user's viewed scores, latest first. */
    @GET("/{user}/history")
    void fetchHistory(@Path(value = "user", encode = false) String userUri, @Query("offset") int offset, Callback<HistoryResponse> callback);
}
