/*
 * Runs as a GCM Network Manager task: for a signed-in user with paid access it fetches the user's
 * songbook list and then each songbook's scores. Only once every request has succeeded does it
 * delete the stored songbooks and write the new ones, with each score's tracks, user and previews,
 * through the DAOs of DatabaseManager's helper.
 */
package com.calrevel.rest;

import com.google.android.gms.gcm.GcmNetworkManager;
import com.google.android.gms.gcm.GcmTaskService;
import com.google.android.gms.gcm.TaskParams;
import com.calrevel.auth.AuthHelper;
import com.calrevel.database.DatabaseHelper;
import com.calrevel.database.DatabaseManager;
import com.calrevel.model.Score;
import com.calrevel.model.Songbook;
import com.calrevel.rest.api.SongbookLoader;
import com.calrevel.rest.response.ScoreListResponse;
import com.calrevel.rest.service.SongbookApi;
import com.calrevel.utils.PremiumStore;
import com.calrevel.utils.SyncScheduler;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import retrofit.RetrofitError;

/**
 * The task that SyncScheduler schedules: copies the signed-in user's songbooks, with their scores
 * and tracks, into the database, so that a paid account has them offline.
 */
public class SongbookSynchroService extends GcmTaskService {

    @Override
    public int onRunTask(TaskParams params) {
        // Returns success rather than failure, so that a signed-out or unpaid user's task is not
        // retried.
        if (!AuthHelper.hasAccount(this) || !PremiumStore.hasPaidAccess(this)) {
            return GcmNetworkManager.RESULT_SUCCESS;
        }
        List<Songbook> songbooks;
        try {
            // All network data is fetched before the database is touched, so a failed request
            // leaves the previous copy in place.
            songbooks = new SongbookLoader(this).fetchSongbookList(AuthHelper.getUserId(this)).getSongbooks();
            SongbookApi api = new RestClient(this).restAdapter.create(SongbookApi.class);
            for (Songbook songbook : songbooks) {
                ScoreListResponse scores = api.fetchSongbookScores(songbook.getResourceUri());
                // A missing score list becomes an empty list, so that the save loop below can
                // iterate it.
                songbook.setScores(scores.getScores() != null ? scores.getScores() : new ArrayList<Score>());
            }
        } catch (RetrofitError e) {
            // Any Retrofit error asks GcmNetworkManager to run the task again later.
            return GcmNetworkManager.RESULT_RESCHEDULE;
        }

        // The copy replaces the previous one whole.
        SyncScheduler.deleteAllSongbooks();
        DatabaseHelper helper = DatabaseManager.getInstance().getHelper();
        try {
            for (Songbook songbook : songbooks) {
                helper.getSongbookDao().createOrUpdate(songbook);
                for (Score score : songbook.getScores()) {
                    // Each score's tracks, user and previews are saved before the score row
                    // itself.
                    score.saveTracks(helper.getTrackDao());
                    score.saveUser(helper.getUserDao());
                    score.saveTrackPreviews(helper.getTrackPreviewDao());
                    score.saveChordPreviews(helper.getChordPreviewDao());
                    helper.getScoreDao().createOrUpdate(score);
                }
            }
        } catch (SQLException e) {
            e.printStackTrace();
            // A database error ends the run with RESULT_FAILURE, which is not rescheduled.
            return GcmNetworkManager.RESULT_FAILURE;
        }
        return GcmNetworkManager.RESULT_SUCCESS;
    }
}
