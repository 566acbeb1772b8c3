/*
 * Fetches one score's details for an instrument variant and reports the score, or a localized
 * error, to one listener read when the reply arrives.
 */
package com.calrevel.rest.api;

import android.content.Context;

import com.calrevel.bass.R;
import com.calrevel.model.Score;
import com.calrevel.rest.RestClient;
import com.calrevel.rest.service.ScoreApi;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class ScoreDetailLoader extends RestClient {

    ScoreApi scoreService = restAdapter.create(ScoreApi.class);
    ScoreDetailListener listener;


    public ScoreDetailLoader(Context context) {
        super(context);
    }

    public void loadScore(Score score) {
        // The score's API URI, not a numeric id, is what loadScoreById sends as the identifier.
        String scoreId = score.getApiUri();
        loadScoreById(scoreId);
    }

    public void setListener(ScoreDetailListener listener) {
        this.listener = listener;
    }

    public void loadScoreById(String scoreId) {
        String instrument = "bass";
        String instrumentParam;
        // Only "ukulele" selects the ukulele variant; any other value, including the fixed "bass"
        // here, resolves to "default".
        if (instrument != null && instrument.equals("ukulele")) {
            instrumentParam = "ukulele";
        } else {
            instrumentParam = "default";
        }

        scoreService.fetchScoreForInstrument(scoreId, instrumentParam, new Callback<Score>() {
            @Override
            public void success(Score score, Response response) {
                if (listener != null) {
                    listener.onScoreLoaded(score);
                }
            }

            @Override
            public void failure(RetrofitError error) {
                // The listener gets a fixed localized message; the RetrofitError details are not
                // passed on.
                if (listener != null) {
                    listener.onScoreDetailError(getString(R.string.Score_detail_cannot_be_retrieve));
                }
            }
        });
    }

}
