package com.calrevel.rest.service;

import com.calrevel.model.History;

import retrofit.Callback;
import retrofit.http.POST;
import retrofit.http.Path;

public interface ScoreViewApi {

    /** Adds the score to the signed-in user's history. */
    @POST("/{score}/views")
    void recordView(@Path(value = "score", encode = false) String scoreUri, Callback<History> callback);
}
