/*
 * Retrofit declarations for reading a score's comments and posting a new one, both under the
 * score's resource uri.
 */
package com.calrevel.rest.service;

import com.google.gson.JsonObject;
import com.calrevel.model.Comment;
import com.calrevel.rest.response.CommentsResponse;

import retrofit.Callback;
import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Path;

public interface CommentApi {

    /**
     * No limit or offset is sent, so the answer is whatever page the server gives by default, with
     * its meta.
     */
    @GET("/{score}/comments")
    void fetchComments(@Path(value = "score", encode = false) String scoreUri, Callback<CommentsResponse> callback);

    /** Posts {"text": ...} as the signed-in user. */
    @POST("/{score}/comments")
    void postComment(@Path(value = "score", encode = false) String scoreUri, @Body JsonObject comment, Callback<Comment> callback);
}
