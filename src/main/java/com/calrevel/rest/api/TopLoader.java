/*
 * Fetches the popular lists and acts as its own Retrofit callback. A successful reply goes to the
 * listener at once, while a background thread replaces every stored TopResponse with the new one
 * and its users, artists and scores. The download time is written to the "top" preferences. The
 * listener may therefore see the reply before the database holds it.
 */
package com.calrevel.rest.api;

import android.content.Context;
import android.content.SharedPreferences;

import com.calrevel.bass.R;
import com.calrevel.database.DatabaseManager;
import com.calrevel.model.Artist;
import com.calrevel.model.Score;
import com.calrevel.model.User;
import com.calrevel.rest.RestClient;
import com.calrevel.rest.response.TopResponse;
import com.calrevel.rest.service.ApiMarker;

import java.sql.SQLException;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class TopLoader extends RestClient implements  Callback<TopResponse> {

    ApiMarker topService = restAdapter.create(ApiMarker.class);
    TopListener listener;
    /**
     * Holds the lastDownload time in epoch milliseconds, written after each successful fetch.
     */
    SharedPreferences preferences;

    public TopLoader(Context context) {
        super(context);
        this.preferences = context.getSharedPreferences("top", Context.MODE_APPEND);
    }

    public void setListener(TopListener topListener) {
        this.listener = topListener;
    }

    /**
     * Asks the backend for the top lists; the answer comes back through success or failure.
     */
    public void loadTop() {
        topService.fetchTop(this);
    }

    @Override
    public void success(TopResponse topResponse, Response response) {
        // Only this path saves and records the download; a failure leaves the stored lists and
        // time untouched.
        onTopLoaded(topResponse, response);
    }

    @Override
    public void failure(RetrofitError error) {
        if (listener != null) {
            listener.onError(getString(R.string.Oops_enable_to_retrieve_popular_stuff_of_Calrevel));
        }
    }

    public void onTopLoaded(final TopResponse topResponse, Response response) {
        saveTopAsync(topResponse);
        recordLastDownload();

        if (listener != null) {
            listener.onTopLoaded(topResponse);
        }
    }

    private void saveTopAsync(final TopResponse topResponse){
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Old responses and their children are deleted before anything new is written.
                releaseTopResponses();
                // Stamped with the save time, not the request time.
                topResponse.setTimestamp(System.currentTimeMillis());
                try {
                    for (User user : topResponse.getUsers()) {
                        user.setTopResponse(topResponse);
                        DatabaseManager.getInstance().getHelper().getUserDao().createOrUpdate(user);
                    }
                    for (Artist artist : topResponse.getArtists()) {
                        artist.setTopResponse(topResponse);
                        DatabaseManager.getInstance().getHelper().getArtistDao().createOrUpdate(artist);
                    }
                    for (Score score : topResponse.getScores()) {
                        score.setTopResponse(topResponse);
                        // A score's tracks, user and previews are written before the score row
                        // itself.
                        score.saveTracks(DatabaseManager.getInstance().getHelper().getTrackDao());
                        score.saveUser(DatabaseManager.getInstance().getHelper().getUserDao());
                        score.saveTrackPreviews(DatabaseManager.getInstance().getHelper().getTrackPreviewDao());
                        score.saveChordPreviews(DatabaseManager.getInstance().getHelper().getChordPreviewDao());
                        DatabaseManager.getInstance().getHelper().getScoreDao().createOrUpdate(score);
                    }
                    // The top response row is written last, after every user, artist and score
                    // linked to it.
                    DatabaseManager.getInstance().getHelper().getTopResponseDao().createOrUpdate(topResponse);
                } catch (SQLException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * A SQL error is printed and ends the deletions.
     */
    final void releaseTopResponses() {
        try {
            List<TopResponse> topResponses = DatabaseManager.getInstance().getHelper().getTopResponseDao().queryForAll();
            for (TopResponse response : topResponses) {
                response.deleteWithChildren();
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    private void recordLastDownload() {
        // apply() writes the preference asynchronously, so this call does not block.
        preferences.edit().putLong("lastDownload", System.currentTimeMillis()).apply();
    }

}
