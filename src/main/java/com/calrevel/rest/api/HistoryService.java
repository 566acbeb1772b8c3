/*
 * Records on the server that a score was viewed, without waiting on or using the result.
 */
package com.calrevel.rest.api;

import android.content.Context;

import com.calrevel.auth.AuthHelper;
import com.calrevel.model.History;
import com.calrevel.model.Score;
import com.calrevel.rest.RestClient;
import com.calrevel.rest.service.ScoreViewApi;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class HistoryService extends RestClient {
    ScoreViewApi api = restAdapter.create(ScoreViewApi.class);

    public HistoryService(Context context) {
        super(context);
    }

    public void recordHistory(Score score) {
        // Only a device with a signed-in account sends the view; for others recordHistory does
        // nothing. The score's API URI is the request path, and both outcomes are ignored, so
        // failures are silent.
        if (AuthHelper.hasAccount(contextRef.get())) {
                // the result of the request is not used
                api.recordView(score.getApiUri(), new Callback<History>() {
                    @Override
                    public void success(History history, Response response) {
                    }

                    @Override
                    public void failure(RetrofitError retrofitError) {
                    }
                });
        }
    }

}
