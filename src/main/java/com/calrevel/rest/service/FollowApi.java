package com.calrevel.rest.service;

import com.google.gson.JsonObject;
import com.calrevel.model.Artist;
import com.calrevel.model.User;

import retrofit.Callback;
import retrofit.http.Body;
import retrofit.http.DELETE;
import retrofit.http.POST;
import retrofit.http.Path;

/**
 * Follows of the signed-in user: artists through their followers, users through the follower's
 * following list.
 */
public interface FollowApi {

    @POST("/{artist}/followers")
    void addFollower(@Path(value = "artist", encode = false) String artistUri, Callback<Artist> callback);

    @DELETE("/{artist}/followers/{user}")
    void removeFollower(@Path(value = "artist", encode = false) String artistUri, @Path("user") String userId, Callback<Artist> callback);

    /** The body holds the followed user's "user_id". */
    @POST("/{user}/following")
    void followUser(@Path(value = "user", encode = false) String followerUri, @Body JsonObject followed, Callback<User> callback);

    @DELETE("/{user}/following/{followed}")
    void unfollowUser(@Path(value = "user", encode = false) String followerUri, @Path("followed") String followedId, Callback<User> callback);
}
