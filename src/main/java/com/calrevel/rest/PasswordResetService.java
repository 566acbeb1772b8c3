package com.calrevel.rest;

import android.content.Context;

import com.google.gson.JsonObject;
import com.calrevel.rest.service.AuthApi;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Asks the backend to email a password reset link. The answer goes to the listener set last, so
 * clearing it drops a late answer.
 */
public class PasswordResetService extends RestClient {

    AuthApi api = restAdapter.create(AuthApi.class);
    PasswordResetListener listener;

    public PasswordResetService(Context context) {
        super(context);
    }

    public void setListener(PasswordResetListener listener) {
        this.listener = listener;
    }

    public void resetPassword(String email, PasswordResetListener listener) {
        this.listener = listener;
        JsonObject object = new JsonObject();
        object.addProperty("email", email);
        api.resetPassword(object, new Callback<Response>() {
            @Override
            public void success(Response result, Response response) {
                if (PasswordResetService.this.listener != null) {
                    PasswordResetService.this.listener.onSuccess();
                }
            }

            @Override
            public void failure(RetrofitError error) {
                PasswordResetListener current = PasswordResetService.this.listener;
                if (current == null) {
                    return;
                }
                // 404 is the backend's answer for an email that has no account.
                if (error.getResponse() != null && error.getResponse().getStatus() == 404) {
                    current.onNotFound();
                } else {
                    current.onError();
                }
            }
        });
    }
}
