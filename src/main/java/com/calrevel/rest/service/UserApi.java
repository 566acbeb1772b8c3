package com.calrevel.rest.service;

import com.google.gson.JsonObject;
import com.calrevel.model.User;
import com.calrevel.rest.response.UsersResponse;

import retrofit.Callback;
import retrofit.http.Body;
import retrofit.http.DELETE;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.PUT;
import retrofit.http.Path;
import retrofit.http.Query;

/**
 * A user, addressed by its resource uri (e.g. "/api/v1.2/user/42/"), and its follow lists.
 */
public interface UserApi {

    @GET("/{user}")
    void fetchUser(@Path(value = "user", encode = false) String userUri, Callback<User> callback);

    /** Changes the given profile fields of the signed-in user. */
    @PUT("/{user}")
    void updateUser(@Path(value = "user", encode = false) String userUri, @Body JsonObject profile, Callback<JsonObject> callback);

    @GET("/{profile}/followers")
    void fetchFollowers(@Path(value = "profile", encode = false) String profileUri, @Query("limit") int limit, @Query("offset") int offset, Callback<UsersResponse> callback);

    @GET("/{profile}/following")
    void fetchFollowing(@Path(value = "profile", encode = false) String profileUri, @Query("limit") int limit, @Query("offset") int offset, Callback<UsersResponse> callback);

    /** Hands a store subscription to the backend, which answers with the user and its premium state. */
    @POST("/api/v1.2/user/{id}/premium")
    void sendPurchase(@Path("id") String userId, @Body JsonObject purchase, Callback<User> callback);

    /** Cancels the subscription; premium lasts until the paid period ends. */
    @DELETE("/api/v1.2/user/{id}/premium")
    void cancelSubscription(@Path("id") String userId, Callback<User> callback);
}
