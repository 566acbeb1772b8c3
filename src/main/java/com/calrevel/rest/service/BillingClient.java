package com.calrevel.rest.service;

import android.content.Context;

import com.calrevel.model.User;
import com.calrevel.rest.RestClient;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Asks the backend to end the user's subscription. Premium lasts until the paid period ends, so
 * the answer changes nothing here.
 */
public class BillingClient extends RestClient {

    UserApi api = restAdapter.create(UserApi.class);

    public BillingClient(Context context) {
        super(context);
    }

    public void cancelSubscription(String userId) {
        api.cancelSubscription(userId, new Callback<User>() {
            @Override
            public void success(User user, Response response) {
            }

            @Override
            public void failure(RetrofitError error) {
            }
        });
    }
}
