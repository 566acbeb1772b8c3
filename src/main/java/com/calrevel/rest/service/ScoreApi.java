package com.calrevel.rest.service;

import com.calrevel.model.Score;
import com.calrevel.rest.response.ScoreListResponse;

import retrofit.Callback;
import retrofit.http.GET;
import retrofit.http.Path;
import retrofit.http.Query;

public interface ScoreApi {

    /** A score with its tracks, for an instrument ("default" or "ukulele"). */
    @GET("/{score}")
    void fetchScoreForInstrument(@Path(value = "score", encode = false) String scoreUri, @Query("instrument") String instrument, Callback<Score> callback);

    /** One page of the scores of a profile (a user or an artist). */
    @GET("/{profile}/scores")
    void fetchScores(@Path(value = "profile", encode = false) String profileUri, @Query("limit") int limit, @Query("offset") int offset, Callback<ScoreListResponse> callback);

    @GET("/api/v1.2/song/{id}/scores")
    void fetchSongScores(@Path("id") String songId, Callback<ScoreListResponse> callback);
}
