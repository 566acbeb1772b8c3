package com.calrevel.rest.service;

import com.google.gson.JsonObject;
import com.calrevel.model.Songbook;
import com.calrevel.rest.response.ScoreListResponse;
import com.calrevel.rest.response.SongbookListResponse;

import retrofit.Callback;
import retrofit.http.Body;
import retrofit.http.DELETE;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Path;
import retrofit.http.Query;

/**
 * A user's songbooks (owned and followed) and the scores in a songbook.
 */
public interface SongbookApi {

    /** Every songbook of the user, in one synchronous call. */
    @GET("/{user}/songbooks")
    SongbookListResponse fetchSongbooks(@Path(value = "user", encode = false) String userUri);

    /** With a score id, each songbook says in contains_score whether it holds that score. */
    @GET("/{user}/songbooks")
    void fetchSongbooksForScore(@Path(value = "user", encode = false) String userUri, @Query("offset") int offset, @Query("score") String scoreId, Callback<SongbookListResponse> callback);

    /** Creates a songbook from {"name": ...}. */
    @POST("/{user}/songbooks")
    void createSongbook(@Path(value = "user", encode = false) String userUri, @Body JsonObject songbook, Callback<Songbook> callback);

    @DELETE("/{songbook}")
    void deleteSongbook(@Path(value = "songbook", encode = false) String songbookUri, Callback<Void> callback);

    @GET("/{songbook}/scores")
    void fetchSongbookScores(@Path(value = "songbook", encode = false) String songbookUri, Callback<ScoreListResponse> callback);

    /** Every score of the songbook with its tracks, in one synchronous call. */
    @GET("/{songbook}/scores")
    ScoreListResponse fetchSongbookScores(@Path(value = "songbook", encode = false) String songbookUri);

    /** Adds the score {"score": score uri} to the songbook. */
    @POST("/{songbook}/scores")
    void addScore(@Path(value = "songbook", encode = false) String songbookUri, @Body JsonObject score, Callback<Songbook> callback);

    @DELETE("/{songbook}/scores/{score}")
    void removeScore(@Path(value = "songbook", encode = false) String songbookUri, @Path("score") String scoreId, Callback<Void> callback);
}
