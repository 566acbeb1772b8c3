/*
 * Extends RestClient and builds two Retrofit APIs from its shared adapter, then sends asynchronous
 * requests whose callbacks pass scores or a message to the list listener through notifyScores and
 * notifyError. Each list load and the add call check connectivity first and report offline without
 * making a request. The only state kept across calls is meta, the paging of profile scores:
 * loadScoresForProfile reads and replaces it, and tryLoadProfile moves it on, so one profile page
 * must load before paging works. Songbook calls also change the Songbook passed in: its loading
 * flag, its scores or its score count.
 */
package com.calrevel.rest.api;

import android.content.Context;

import com.google.gson.JsonObject;
import com.calrevel.bass.R;
import com.calrevel.model.Score;
import com.calrevel.model.Songbook;
import com.calrevel.rest.RestClient;
import com.calrevel.rest.response.Meta;
import com.calrevel.rest.response.ScoreListResponse;
import com.calrevel.rest.service.ScoreApi;
import com.calrevel.rest.service.SongbookApi;
import com.calrevel.ui.displayer.ProfileDisplayer;
import com.calrevel.utils.SyncScheduler;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Score lists (of a profile, of a song, of a songbook) and the scores of songbooks. Lists go to
 * the ScoreListListener; adding a score is told to the ScoreActionListener and the
 * SongbookScoreListener; a failed removal to the SongbookScoreListener.
 */
public class ScoreManager extends RestClient {

    /**
     * Field initializers run after RestClient's constructor returns, so both rely on restAdapter
     * being set by then.
     */
    ScoreApi scoreApi = restAdapter.create(ScoreApi.class);
    SongbookApi songbookApi = restAdapter.create(SongbookApi.class);
    /**
     * Gets every score list and every load error; may be null, and then they are dropped.
     */
    ScoreListListener listener;
    /**
     * Only told the outcome of addScoreToSongbook, including the offline case.
     */
    ScoreActionListener errorListener;
    /**
     * Told of a score added to a songbook and of a failed removal; may be null.
     */
    SongbookScoreListener scoreListener;
    /** Paging of the profile scores, from the last answer. */
    Meta meta;

    public ScoreManager(Context context) {
        super(context);
    }

    public void setListener(ScoreListListener listener) {
        this.listener = listener;
    }

    public void setErrorListener(ScoreActionListener errorListener) {
        this.errorListener = errorListener;
    }

    public void setScoreListener(SongbookScoreListener scoreListener) {
        this.scoreListener = scoreListener;
    }

    public Meta getMeta() {
        return meta;
    }

    /**
     * Passing null restarts profile paging: the next loadScoresForProfile asks for 20 from offset
     * 0.
     */
    public void setMeta(Meta meta) {
        this.meta = meta;
    }

    /**
     * The current page of the profile's scores: 20 from offset 0 before any answer.
     */
    public void loadScoresForProfile(ProfileDisplayer profile) {
        if (isOffline()) {
            notifyError(getString(R.string.no_internet_connexion));
            return;
        }
        // Before any answer this sends limit 20 and offset 0; after one, both come from the stored
        // meta as nextPage() left it.
        int limit = meta == null ? 20 : meta.getLimit();
        int offset = meta == null ? 0 : meta.getOffset();
        scoreApi.fetchScores(profile.getResourceUri(), limit, offset, new Callback<ScoreListResponse>() {
            @Override
            public void success(ScoreListResponse scoreListResponse, Response response) {
                // Stored before notifying, so a listener that calls tryLoadProfile from
                // onScoresLoaded already sees the new paging.
                meta = scoreListResponse.getMeta();
                notifyScores(scoreListResponse.getScores());
            }

            @Override
            public void failure(RetrofitError error) {
                notifyError(getString(R.string.Oops_error_occured));
            }
        });
    }

    /**
     * Loads the next page of the profile's scores. False, and nothing loads, before the first
     * answer or after the last page.
     */
    public boolean tryLoadProfile(ProfileDisplayer profile) {
        // A null meta stops the check before nextPage() runs, so nothing is sent before the first
        // profile answer.
        if (meta != null && meta.nextPage()) {
            loadScoresForProfile(profile);
            return true;
        }
        return false;
    }

    /**
     * The scores made for a song.
     */
    public void loadScores(String songId) {
        if (isOffline()) {
            notifyError(getString(R.string.no_internet_connexion));
            return;
        }
        // Song scores send no paging and leave meta alone; they reach the same listener as the
        // profile lists.
        scoreApi.fetchSongScores(songId, new Callback<ScoreListResponse>() {
            @Override
            public void success(ScoreListResponse scoreListResponse, Response response) {
                notifyScores(scoreListResponse.getScores());
            }

            @Override
            public void failure(RetrofitError error) {
                notifyError(getString(R.string.Oops_error_occured));
            }
        });
    }

    /**
     * Fills the songbook with its scores; it shows as loading until they arrive.
     */
    public void loadSongbook(Songbook songbook) {
        // The flag is set before the fetch so the songbook shows as loading even when the cached
        // path clears it at once.
        songbook.setLoadingScore(true);
        fetchSongbookScores(songbook, false);
    }

    /**
     * Hands over the songbook's scores, already held ones unless forceUpdate, and keeps the
     * fetched ones in the songbook.
     */
    public void fetchSongbookScores(final Songbook songbook, boolean forceUpdate) {
        // With forceUpdate false and all scores held, no request is made and the listener gets a
        // new ArrayList copy, so changes to that list leave the songbook's own list as it was.
        if (!forceUpdate && songbook.hasAllScores()) {
            songbook.setLoadingScore(false);
            notifyScores(new ArrayList<Score>(songbook.getScores()));
            return;
        }
        if (isOffline()) {
            songbook.setLoadingScore(false);
            notifyError(getString(R.string.no_internet_connexion));
            return;
        }
        songbookApi.fetchSongbookScores(songbook.getResourceUri(), new Callback<ScoreListResponse>() {
            @Override
            public void success(ScoreListResponse scoreListResponse, Response response) {
                // The fetched list is kept in the songbook, so a later call without forceUpdate
                // may be answered from it.
                songbook.setScores(scoreListResponse.getScores());
                notifyScores(scoreListResponse.getScores());
            }

            @Override
            public void failure(RetrofitError error) {
                // Both failure paths clear the loading flag, so the songbook does not stay marked
                // as loading.
                songbook.setLoadingScore(false);
                notifyError(getString(R.string.songbook_could_not_be_retrieved));
            }
        });
    }

    public void addScoreToSongbook(final Songbook songbook, final Score score) {
        if (isOffline()) {
            if (errorListener != null) {
                errorListener.onError(getString(R.string.no_internet_connexion));
            }
            return;
        }
        // The body is {"score": the score's api uri}.
        JsonObject object = new JsonObject();
        object.addProperty("score", score.getApiUri());
        songbookApi.addScore(songbook.getResourceUri(), object, new Callback<Songbook>() {
            @Override
            public void success(Songbook updated, Response response) {
                // The Songbook the server sends back is not used; the local count is raised by one
                // before either listener runs, so they see the new count.
                songbook.incrementScoreCount();
                SyncScheduler.scheduleOneOffSync(contextRef.get());
                if (errorListener != null) {
                    errorListener.onSuccess();
                }
                if (scoreListener != null) {
                    scoreListener.onScoreAddedToSongbook(songbook, score);
                }
            }

            @Override
            public void failure(RetrofitError error) {
                if (errorListener != null) {
                    errorListener.onError(getString(R.string.Oops_error_occured));
                }
            }
        });
    }

    /**
     * Goes straight to the request with no offline check; success only schedules a sync and tells
     * no listener, and the local songbook is not changed here.
     */
    public void deleteScore(Songbook songbook, Score score) {
        songbookApi.removeScore(songbook.getResourceUri(), score.getScoreId(), new Callback<Void>() {
            @Override
            public void success(Void aVoid, Response response) {
                SyncScheduler.scheduleOneOffSync(contextRef.get());
            }

            @Override
            public void failure(RetrofitError error) {
                if (scoreListener != null) {
                    scoreListener.onError(getString(R.string.Oops_error_occured));
                }
            }
        });
    }

    /**
     * Both notify helpers drop the result when no list listener is set.
     */
    private void notifyScores(List<Score> scores) {
        if (listener != null) {
            listener.onScoresLoaded(scores);
        }
    }

    private void notifyError(String message) {
        if (listener != null) {
            listener.onScoresError(message);
        }
    }
}
