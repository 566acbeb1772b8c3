package com.calrevel.rest.service;

import android.content.Context;

import com.android.vending.billing.util.Purchase;
import com.android.vending.billing.util.SkuDetails;
import com.google.gson.JsonObject;
import com.calrevel.auth.AuthHelper;
import com.calrevel.model.User;
import com.calrevel.rest.RestClient;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Hands the store's subscriptions to the backend. The account is premium only when the backend
 * says so in its answer.
 */
public class PremiumService extends RestClient {

    UserApi api = restAdapter.create(UserApi.class);

    public PremiumService(Context context) {
        super(context);
    }

    /**
     * Sends the order id, SKU and purchase token, with the price data when details is non-null.
     */
    public void sendPurchase(String userId, Purchase purchase, SkuDetails details) {
        JsonObject object = new JsonObject();
        object.addProperty("order_id", purchase.b());
        object.addProperty("sku", purchase.c());
        object.addProperty("token", purchase.d());
        if (details != null) {
            object.addProperty("price", details.b());
            object.addProperty("currency", details.c());
            object.addProperty("charge", "" + details.d());
        }
        object.addProperty("platform", "android");

        api.sendPurchase(userId, object, new Callback<User>() {
            @Override
            public void success(User user, Response response) {
                AuthHelper.setPremium(contextRef.get(), user.isPremium());
            }

            @Override
            public void failure(RetrofitError error) {
            }
        });
    }
}
