/*
 * Score tab of a profile, built like the album tab. A ScoreManager created in onAttach loads the
 * displayer's scores, or a restore path feeds back the scores and paging Meta saved in the
 * instance state. showScores builds a ScoreAdapter from the first batch and appends later ones.
 * The adapter reports onLoadMore, which asks the manager for the next page. The Meta is saved
 * every time, but it is restored only together with a saved list.
 */
package com.calrevel.ui.fragment.profile;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calrevel.bass.R;
import com.calrevel.model.Score;
import com.calrevel.rest.api.ScoreListListener;
import com.calrevel.rest.api.ScoreManager;
import com.calrevel.rest.response.Meta;
import com.calrevel.ui.adapter.ScoreAdapter;
import com.calrevel.ui.view.LoadMoreListener;

import java.util.ArrayList;
import java.util.List;

public class ProfileScoresFragment extends BaseProfileFragment implements ScoreListListener,
        LoadMoreListener {

    /**
     * Created in onAttach with this fragment as listener; onDestroy clears that listener.
     */
    ScoreManager scoreManager;

    private ScoreAdapter getScoreAdapter() {
        return (ScoreAdapter) recyclerView.getAdapter();
    }

    @Override
    public void onScoresError(String error) {
        hideProgress();
        // Clears the bottom progress left from a page request before showing the error.
        notifyContentFailed();
        showError(error);
    }

    @Override
    public void onScoresLoaded(List<Score> scores) {
        showScores(scores);
    }

    /**
     * The first batch creates the adapter, or shows the empty-state text. Later batches are
     * appended and the list scrolls 50 px down.
     */
    public void showScores(List<Score> scores) {
        hideProgress();
        notifyContentFailed();
        if (recyclerView.getAdapter() == null) {
            if (scores == null || scores.size() == 0) {
                String title = displayer.getTitle();
                showText(String.format(getString(R.string.intel_has_no_sheet_music_yet), title));
            } else {
                ScoreAdapter scoreAdapter = new ScoreAdapter(scores, false);
                scoreAdapter.setListener(this);
                recyclerView.setAdapter(scoreAdapter);
            }
        } else {
            getScoreAdapter().addScores(scores);
            recyclerView.smoothScrollBy(0, 50);
        }
    }

    @Override
    public void onLoadMore() {
        // Bottom progress is shown only when tryLoadProfile returns true; otherwise the request is
        // dropped silently.
        if (scoreManager.tryLoadProfile(displayer)) {
            notifyContentLoaded();
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        scoreManager = new ScoreManager(activity);
        scoreManager.setListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.profile_tab_grid_view, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        scoreManager.setListener((ScoreListListener)null);
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (getScoreAdapter() != null) {
            // Copied into an ArrayList because the Bundle needs that type and getScores returns a
            // List.
            outState.putParcelableArrayList("scores", new ArrayList<>(getScoreAdapter().getScores()));
        }
        // Written even when there is no adapter, but onViewCreated reads it back only when a score
        // list was also saved.
        outState.putParcelable("meta", scoreManager.getMeta());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The column count comes from resources, so it can differ between screen configurations.
        int columnCount = getResources().getInteger(R.integer.profile_score_grid_column_count);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), columnCount));

        // A null "scores" list means no adapter existed when state was saved, so it reloads.
        if (savedInstanceState != null && savedInstanceState.getParcelableArrayList("scores") != null) {
            // The saved list is shown first, and then the saved Meta is handed back to the
            // manager.
            showScores(savedInstanceState.getParcelableArrayList("scores"));
            scoreManager.setMeta((Meta) savedInstanceState.getParcelable("meta"));
        } else {
            // The spinner stays up until onScoresLoaded or onScoresError hides it.
            showProgress();
            scoreManager.loadScoresForProfile(displayer);
        }
    }
}
