/*
 * Loads a user's songbooks from the local database or the songbook API and keeps the two in step;
 * it also deletes songbooks and posts new ones. loadSongbooksForScore picks the source. Cached
 * rows serve the signed-in user with paid access unless an update is forced or a score is given,
 * and a network reply for that user is written back in the background. An empty cache or a
 * database error falls back to a forced network load, whose forceUpdate flag keeps it from
 * returning to the cache. meta carries the paging offset between calls.
 */
package com.calrevel.rest.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.j256.ormlite.stmt.PreparedQuery;
import com.calrevel.JellyApp;
import com.calrevel.auth.AuthHelper;
import com.calrevel.bass.R;
import com.calrevel.database.DatabaseManager;
import com.calrevel.model.Score;
import com.calrevel.model.Songbook;
import com.calrevel.model.User;
import com.calrevel.rest.RestClient;
import com.calrevel.rest.response.Meta;
import com.calrevel.rest.response.SongbookListResponse;
import com.calrevel.rest.service.SongbookApi;
import com.calrevel.utils.ErrorLogger;
import com.calrevel.utils.PremiumStore;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class SongbookLoader extends RestClient {

    private final SongbookApi songbookService = restAdapter.create(SongbookApi.class);
    SongbookListener songbookListener;
    SongbookListListener songbookListListener;
    SongbookSelectionListener songbookSelectionListener;
    /**
     * Paging state from the last list reply; null means offset 0. setMeta lets a caller reset or
     * restore it.
     */
    Meta meta;
    User currentUser;

    public SongbookLoader(Context context) {
        super(context);
    }

    /**
     * Returns the reply directly rather than through a callback, so it blocks the calling thread
     * until the API answers.
     */
    public SongbookListResponse fetchSongbookList(String userId) {
        User user = new User();
        user.setId(userId);
        return songbookService.fetchSongbooks(user.getResourceUri());
    }

    public void removeSongbook(final Songbook songbook) {
        if (songbook != null) {
            // Captured now, so the delete callbacks see the listener set at call time rather than
            // a later one.
            final SongbookSelectionListener listener = songbookSelectionListener;
            // Local removal runs on its own thread and is not awaited; the server delete starts
            // right away.
            refreshSongbook(songbook);
            songbookService.deleteSongbook(songbook.getResourceUri(), new Callback<Void>() {
                @Override
                public void success(Void aVoid, Response response) {
                    if (listener != null) {

                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    if (listener != null) {

                    }
                }
            });
        }
    }

    public void loadSongbooks(User user) {
        loadSongbooksForScore(user, null, false);
    }

    public void loadSongbooksForScore(final User user, final Score score, final boolean forceUpdate) {
        // No user means no request and no listener call.
        if (user == null) {
            return;
        }
        if (isOffline()) {
            // Offline, cached rows are the only source, and only for the signed-in user with paid
            // access. A forced update skips them and reports error type 1 instead.
            if (!forceUpdate && AuthHelper.isCurrentUser(contextRef.get(), user) && PremiumStore.hasPaidAccess(contextRef.get())) {
                loadSongbooksFromDatabase(user);
            } else {
                if (songbookListListener != null) {
                    songbookListListener.onError(getString(R.string.no_internet_connexion), 1);
                }
            }
            return;
        }
        // Online, the cache is used only for a plain list request; a score or forceUpdate always
        // goes to the network. For example, a paid current user with a score still triggers a
        // request.
        if (!forceUpdate && score == null && PremiumStore.hasPaidAccess(contextRef.get()) && AuthHelper.isCurrentUser(contextRef.get(), user)) {
            loadSongbooksFromDatabase(user);
        } else {
            // The success callback syncs the user of this call. A later call made before this one
            // answers does not change which user is synced.
            currentUser = user;
            int offset = meta == null ? 0 : meta.getOffset();
            // With no score, the scoreId argument is null.
            String scoreId = (score != null) ? score.getScoreId() : null;
            songbookService.fetchSongbooksForScore(user.getResourceUri(), offset, scoreId, new Callback<SongbookListResponse>() {

                @Override
                public void success(SongbookListResponse songbookListResponse, Response response) {
                    meta = songbookListResponse.getMeta();
                    // Syncs first, then notifies. syncSongbooks itself skips any user other than
                    // the signed-in paid one.
                    syncSongbooks(user, songbookListResponse.getSongbooks());
                    if (songbookListListener != null) {
                        songbookListListener.onSongbooksLoaded(songbookListResponse.getSongbooks());
                    }
                }

                public void failure(RetrofitError error) {
                    ErrorLogger.logError(error);
                    JellyApp.logEvent(contextRef.get(), "songbook get network error", error);
                    if (songbookListListener != null) {
                        Context context = contextRef.get();
                        // The cache fallback and the error are both sent, so the listener may get
                        // error type 2 and then the cached list. With no listener set, neither
                        // happens.
                        if (AuthHelper.isCurrentUser(context, user) && !forceUpdate) {
                            loadSongbooksFromDatabase(user);
                        }
                        songbookListListener.onError(getString(R.string.songbook_could_not_be_retrieved), 2);
                        JellyApp.logEvent(contextRef.get(), context.getString(R.string.category_event_error), context.getString(R.string.action_songbook_request), error.getMessage());
                    }
                }



            });

        }
    }

    /**
     * Reads every stored songbook, attaches its scores and hands the list to the listener on the
     * main thread. The user is only used for the network fallback.
     */
    private void loadSongbooksFromDatabase(final User user) {
        // The network failure path reaches here without checking paid access, so this check is the
        // only one on that path.
        if (PremiumStore.hasPaidAccess(contextRef.get())) {
            final Handler handler = new Handler(Looper.getMainLooper());
            new Thread(new Runnable() {

                @Override
                public void run() {
                    try {
                        final List<Songbook> list = DatabaseManager.getInstance().getHelper().getSongbookDao().queryForAll();
                        for (Songbook songbook : list) {
                            try {
                                PreparedQuery<Score> songQuery = DatabaseManager.getInstance().getHelper()
                                        .getScoreDao().queryBuilder().where()
                                        .eq("songbook_id", songbook.getResourceUri()).prepare();
                                // Scores are matched by a songbook_id equal to the songbook's
                                // resource URI. An empty result leaves the songbook's own scores
                                // as they were.
                                List<Score> scores = DatabaseManager.getInstance().getHelper().getScoreDao().query(songQuery);
                                if (!scores.isEmpty()) {
                                    songbook.setScores(scores);
                                }
                            } catch (SQLException e) {
                                JellyApp.logEvent(contextRef.get(), "songbook retrieve database error", e);
                                ErrorLogger.logError(e);
                                e.printStackTrace();
                            }
                        }
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                // An empty cache triggers a forced network load, and forceUpdate
                                // true keeps that load from coming back here.
                                if (list.isEmpty()) {
                                    loadSongbooksForScore(user, null, true);
                                } else if (songbookListListener != null) {
                                    songbookListListener.onSongbooksLoaded(list);
                                }
                            }
                        });
                    } catch (SQLException e) {
                        e.printStackTrace();
                        JellyApp.logEvent(contextRef.get(), "songbook retrieve database error", e);
                        ErrorLogger.logError(e);
                        // Called directly on this worker thread, not through handler, when the
                        // songbook table cannot be read.
                        loadSongbooksForScore(user, null, true);
                    }
                }
            }).start();
        }
    }

    public void setSongbookListener(SongbookListener listener) {
        this.songbookListener = listener;
    }

    public void setSongbookListListener(SongbookListListener songbookListListener) {
        this.songbookListListener = songbookListListener;
    }

    public void setSongbookSelectionListener(SongbookSelectionListener songbookSelectionListener) {
        this.songbookSelectionListener = songbookSelectionListener;
    }

    public void setMeta(Meta meta) {
        this.meta = meta;
    }

    final void saveSongbookLocally(final Songbook songbook) {
        // Songbooks are stored locally only with paid access; a database error is printed and
        // otherwise ignored.
        if (PremiumStore.hasPaidAccess(contextRef.get())) {
            new Thread(new Runnable() {

                @Override
                public void run() {
                    try {
                        DatabaseManager.getInstance().getHelper().getSongbookDao().createOrUpdate(songbook);
                    } catch (SQLException e) {
                        e.printStackTrace();
                    }
                }
            }).start();
        }
    }

    private void syncSongbooks(final User user, final ArrayList<Songbook> songbooks) {
        // Each songbook is upserted on its own, so one failure does not stop the rest. Rows
        // missing from the reply are left in place.
        if (AuthHelper.isCurrentUser(contextRef.get(), user) && PremiumStore.hasPaidAccess(contextRef.get())) {
            new Thread(new Runnable() {

                @Override
                public void run() {
                    for (Songbook songbook : songbooks) {
                        try {
                            DatabaseManager.getInstance().getHelper().getSongbookDao().createOrUpdate(songbook);
                        } catch (SQLException e) {
                            JellyApp.logEvent(contextRef.get(), "songbook persist database error", e);
                            e.printStackTrace();
                        }
                    }
                }
            }).start();
        }
    }

    private void refreshSongbook(final Songbook songbook) {
        new Thread(new Runnable() {

            @Override
            public void run() {
                // Runs on a new thread, so the removal may finish before or after the server
                // delete.
                songbook.deleteFromDatabase();
            }
        }).start();
    }

    public void loadUserSongbooks(String userId, Score score) {
        loadUserSongbooksForScore(userId, score, false);
    }

    public void loadUserSongbooksForScore(String userId, Score score, boolean forceUpdate) {
        // The request and the current-user checks use a User carrying only this id.
        final User user = new User();
        user.setId(userId);
        loadSongbooksForScore(user, score, forceUpdate);
    }

    public void renameUser(String userId, String name) {
        // For userId 42 the URI is /api/v1.2/user/42, which updateUserName posts to.
        String uri = "/api/v1.2/user/" + userId;
        updateUserName(uri, name);
    }

    public void loadUserSongbooksById(String userId) {
        loadUserSongbooksForScore(userId, null, false);
    }

    /**
     * Sends {"name": name} to uri through createSongbook. The returned songbook is stored locally
     * when paid access allows it and is passed to onSongbookAdded.
     */
    public void updateUserName(String uri, String name) {
        JsonObject songbookParams = new JsonObject();
        songbookParams.addProperty("name", name);

        songbookService.createSongbook(uri, songbookParams, new Callback<Songbook>() {
            @Override
            public void success(Songbook songbook, Response response) {
                saveSongbookLocally(songbook);
                if (songbookListener != null) {
                    songbookListener.onSongbookAdded(songbook);
                }
            }

            @Override
            public void failure(RetrofitError error) {
                ErrorLogger.logError(error);
                // The failure is logged, then reported with a fixed localized message.
                if (songbookListener != null) {
                    songbookListener.showFailure(getString(R.string.Oops_enable_to_add_songbook_try_again));
                }
            }

        });
    }

    public Meta getMeta() {
        return meta;
    }
}
