/*
 * Shows scores in a multi-column RecyclerView with a bottom progress indicator and an empty-state
 * message. onCreateView binds the views, reads the column count from a resource and registers on
 * the event bus until onDetach. The first call to setScores or updateScoresAndScroll creates the
 * ScoreAdapter, and later calls replace or append its data. setViewState, getScores and the
 * ad-refresh handler depend on that adapter and do nothing, or return an empty list, until it
 * exists.
 */
package com.calrevel.ui.fragment.search;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.calrevel.bass.R;
import com.calrevel.events.BusProvider;
import com.calrevel.events.AdsBlockerEvent;
import com.calrevel.model.Score;
import com.calrevel.ui.adapter.ScoreAdapter;
import com.calrevel.ui.fragment.LeakWatchingFragment;
import com.calrevel.ui.view.CircularProgressBar;
import com.calrevel.ui.view.LoadMoreListener;
import com.calrevel.utils.DimensionUtils;
import com.calrevel.utils.FontUtils;
import com.calrevel.utils.PremiumStore;
import com.calrevel.utils.ViewUtils;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

public class ScoreGridFragment extends LeakWatchingFragment {

    @Bind(R.id.grid)
    RecyclerView recyclerView;
    @Bind(R.id.progressBottom)
    CircularProgressBar progressBottom;
    @Bind(android.R.id.empty)
    TextView emptyTextView;

    ScoreAdapter adapter;

    /**
     * Slides the bar up by one and a half times its own height so it leaves view; a 40 px bar
     * moves to translationY -60. showProgressBar brings it back to 0.
     */
    public void hideProgressBar() {
        progressBottom.animate()
                .setDuration(300)
                .setInterpolator(new AccelerateDecelerateInterpolator())
                .translationY(-progressBottom.getHeight() * 1.5f)
                .start();
    }

    /**
     * The listener reaches the adapter only if one already exists, so a call made before the first
     * batch of scores is lost.
     */
    public void setViewState(LoadMoreListener loadMoreListener) {
        if(adapter != null) {
            adapter.setListener(loadMoreListener);
        }
    }

    public void setEmptyText(String emptyText) {
        emptyTextView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_jelly_sorry_150dp, 0, 0);
        emptyTextView.setText(emptyText);
    }

    /**
     * Replaces all shown scores, and the empty message is visible only for an empty list. The
     * first call builds the adapter with the current free-user flag; later calls reuse it.
     */
    public void setScores(ArrayList<Score> scores) {
        if(scores.isEmpty()) {
            ViewUtils.show(emptyTextView);
        } else {
            ViewUtils.hide(emptyTextView);
        }
        String emptyText = getString(R.string.No_score_to_display);
        setEmptyText(emptyText);
        if(adapter == null) {
            adapter = new ScoreAdapter(scores, PremiumStore.isFreeUser(getActivity()));
            recyclerView.setAdapter(adapter);
        } else {
            adapter.setScores(scores);
        }
    }

    public void showProgressBar() {
        progressBottom.animate()
                .setDuration(300)
                .setInterpolator(new AccelerateDecelerateInterpolator())
                .translationY(0)
                .start();
    }

    /**
     * Appends a page of results and always hides the empty message. With an existing adapter the
     * list then scrolls down by DimensionUtils.toPixels(150) to bring new rows into view; the
     * first call only builds the adapter and does not scroll.
     */
    public void updateScoresAndScroll(ArrayList<Score> newScores) {
        ViewUtils.hide(emptyTextView);
        String emptyText = getString(R.string.No_score_to_display);
        setEmptyText(emptyText);

        if(adapter == null) {
            adapter = new ScoreAdapter(newScores, PremiumStore.isFreeUser(getActivity()));
            recyclerView.setAdapter(adapter);
        } else {
            adapter.addScores(newScores);
            recyclerView.smoothScrollBy(0, DimensionUtils.toPixels(150));
        }
    }

    /**
     * Before any scores arrive this returns a new empty list rather than null.
     */
    public List<Score> getScores() {
        return adapter == null ? new ArrayList<Score>() : adapter.getScores();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.scores_grid_fragment, container, false);
        ButterKnife.bind(this, root);
        int spanCount = getResources().getInteger(R.integer.search_grid_span);
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), spanCount);
        recyclerView.setLayoutManager(layoutManager);

        FontUtils.applyFont(emptyTextView);

        BusProvider.getInstance().register(this);
        return root;
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        BusProvider.getInstance().unregister(this);
    }

    /**
     * Re-reads the free-user state so the existing adapter shows or drops ads; the activity check
     * skips events that arrive while the fragment is detached.
     */
    @Subscribe
    public void onBecomeAdsBlockerEvent(AdsBlockerEvent event) {
        if(adapter != null && getActivity() != null) {
            adapter.setShowAds(PremiumStore.isFreeUser(getActivity()));
        }
    }
}
