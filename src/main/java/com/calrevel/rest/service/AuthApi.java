package com.calrevel.rest.service;

import com.google.gson.JsonObject;
import com.calrevel.rest.response.AuthResponse;

import retrofit.Callback;
import retrofit.client.Response;
import retrofit.http.Body;
import retrofit.http.POST;

/**
 * Sign-in. Each body carries the credentials and the device fields; a refused sign-in answers
 * with auth false and its errors.
 */
public interface AuthApi {

    /** By email and password; the first sign-in of an email creates its account. */
    @POST("/api/v1.2/auth/email")
    void authenticate(@Body JsonObject credentials, Callback<AuthResponse> callback);

    /** By Facebook access token. */
    @POST("/api/v1.2/auth/facebook")
    void authenticateUser(@Body JsonObject credentials, Callback<AuthResponse> callback);

    /** By Google access token. */
    @POST("/api/v1.2/auth/google")
    void authenticateAccount(@Body JsonObject credentials, Callback<AuthResponse> callback);

    /** Sends a reset email to {"email": ...}; 404 when no account has that email. */
    @POST("/api/v1.2/auth/password-reset")
    void resetPassword(@Body JsonObject email, Callback<Response> callback);
}
