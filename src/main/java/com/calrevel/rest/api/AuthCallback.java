package com.calrevel.rest.api;

import com.calrevel.rest.response.AuthResponse;

/**
 * Receives the result of an AuthService sign-in: the accepted response, or a message to show.
 */
public interface AuthCallback {

    void onSuccess(AuthResponse response);

    void onError(String message);
}
