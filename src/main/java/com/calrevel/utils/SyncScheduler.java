/*
 * Schedules background songbook synchronization through GcmNetworkManager and wipes all locally
 * stored songbooks. Both schedulers run SongbookSynchroService, and only when the user has paid
 * access and an account. The one-off task allows any connected network, while the periodic one
 * passes wifi_only true in its extras. The cleanup deletes from the leaves upward: the tracks of
 * each score, each score's user, the scores of each songbook, then the songbooks.
 */
package com.calrevel.utils;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.gcm.GcmNetworkManager;
import com.google.android.gms.gcm.OneoffTask;
import com.google.android.gms.gcm.PeriodicTask;
import com.google.android.gms.gcm.Task;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.PreparedDelete;
import com.j256.ormlite.stmt.PreparedQuery;
import com.calrevel.auth.AuthHelper;
import com.calrevel.database.DatabaseManager;
import com.calrevel.model.Score;
import com.calrevel.model.Songbook;
import com.calrevel.model.Track;
import com.calrevel.rest.SongbookSynchroService;

import java.sql.SQLException;
import java.util.Date;
import java.util.List;

public class SyncScheduler {
    /**
     * Runs the deletes on a new thread so the database work stays off the caller's thread; nothing
     * reports when it finishes.
     */
    public static void startCleanupThread() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                SyncScheduler.deleteAllSongbooks();
            }
        }).start();
    }

    public static void scheduleOneOffSync(Context context) {
        if (PremiumStore.hasPaidAccess(context) && AuthHelper.hasAccount(context)) {
            Bundle gcmPeriodicBundle = new Bundle();
            gcmPeriodicBundle.putBoolean("wifi_only", false);
            // The window asks for a run between 0 and 4 seconds from now. The tag carries the
            // current time, so calls made in different seconds become separate tasks rather than
            // replacing one another through setUpdateCurrent.
            OneoffTask task = new OneoffTask.Builder()
                    .setService(SongbookSynchroService.class)
                    .setExtras(gcmPeriodicBundle)
                    .setExecutionWindow(0, 4 * 1L + 0)
                    .setPersisted(true)
                    .setUpdateCurrent(true)
                    .setRequiresCharging(false)
                    .setRequiredNetwork(Task.NETWORK_STATE_CONNECTED)
                    .setTag("SongbookSynchroService" + new Date().toString())
                    .build();
            GcmNetworkManager.getInstance(context).schedule(task);
        }
    }

    /**
     * Songbooks are loaded once. An SQLException at any step is only printed and ends the method,
     * so the remaining songbooks and the final songbook delete are left undone.
     */
    public static void deleteAllSongbooks() {
        try {
            List<Songbook> songbooks = DatabaseManager.getInstance().getHelper().getSongbookDao().queryForAll();
            for (Songbook songbook : songbooks) {
                // Scores are matched by their songbook_id column, which holds the songbook's
                // resource URI.
                PreparedQuery<Score> query = DatabaseManager.getInstance().getHelper().getScoreDao().queryBuilder().where()
                    .eq("songbook_id", songbook.getResourceUri()).prepare();

                List<Score> scoreList = DatabaseManager.getInstance().getHelper().getScoreDao().query(query);

                for (Score score : scoreList) {
                    DeleteBuilder<Track, String> tracksDeleteBuilder =
                            DatabaseManager.getInstance().getHelper().getTrackDao().deleteBuilder();
                    // Tracks are removed before their score, so no track is left pointing at a
                    // deleted score_id.
                    tracksDeleteBuilder.where().eq("score_id", score.getOrmid());
                    PreparedDelete<Track> preparedTracksDelete = tracksDeleteBuilder.prepare();

                    DatabaseManager.getInstance().getHelper().getTrackDao().delete(preparedTracksDelete);

                    // The score's own user row, found by the user's ormid, not the score's.
                    if (score.getUser() != null) {
                        DatabaseManager.getInstance().getHelper().getUserDao().delete(score.getUser());
                    }
                }

                // Batch-deletes this songbook's scores once their tracks and users are gone.
                DatabaseManager.getInstance().getHelper().getScoreDao().delete(scoreList);
            }
            DatabaseManager.getInstance().getHelper().getSongbookDao().delete(songbooks);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public static void schedulePeriodicSync(Context context) {
        if (PremiumStore.hasPaidAccess(context) && AuthHelper.hasAccount(context)) {
            Bundle gcmPeriodicBundle = new Bundle();
            gcmPeriodicBundle.putBoolean("wifi_only", true);

            // The period is in seconds: 6 * 60 * 60 = 21600, every six hours. The fixed tag with
            // setUpdateCurrent lets a repeated call replace the scheduled task instead of adding
            // another.
            PeriodicTask task = new PeriodicTask.Builder()
                    .setService(SongbookSynchroService.class)
                    .setExtras(gcmPeriodicBundle)
                    .setUpdateCurrent(true)
                    .setPeriod(6 * 60 * 60)
                    .setPersisted(true)
                    .setRequiresCharging(false)
                    .setRequiredNetwork(Task.NETWORK_STATE_CONNECTED)
                    .setTag("SongbookSynchroServicePeriodic")
                    .build();
            GcmNetworkManager.getInstance(context).schedule(task);
        }
    }
}
