/*
 * Shows the scores of one songbook in a RecyclerView. It uses the scores already inside the
 * Songbook when there are any, and otherwise fetches them through ScoreManager. When there are no
 * scores, or the fetch fails, a lazily inflated empty view is shown; with no message it also
 * offers delete and search buttons. Deleting the songbook is not done here: it is passed to a
 * SongbookChangeListener. The songbook and its footer flag are saved with the state and read back
 * in onCreateView.
 */
package com.calrevel.ui.fragment.songbook;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.calrevel.JellyApp;
import com.calrevel.bus.EventBus;
import com.calrevel.bass.R;
import com.calrevel.events.BecomePremiumEvent;
import com.calrevel.model.Score;
import com.calrevel.model.Songbook;
import com.calrevel.rest.api.ScoreListListener;
import com.calrevel.rest.api.ScoreManager;
import com.calrevel.rest.api.SongbookScoreListener;
import com.calrevel.ui.activity.SearchActivity;
import com.calrevel.ui.adapter.SongbookScoreAdapter;
import com.calrevel.ui.adapter.SongbookScoreItemListener;
import com.calrevel.ui.fragment.LeakWatchingFragment;
import com.calrevel.ui.fragment.PricingFragment;
import com.calrevel.ui.view.CircularProgressBar;
import com.calrevel.ui.view.DeleteSongbookListener;
import com.calrevel.utils.FontUtils;
import com.calrevel.utils.ViewUtils;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

public class SongbookListFragment extends LeakWatchingFragment implements View.OnClickListener, ScoreListListener, SongbookScoreListener, SongbookScoreItemListener, DeleteSongbookListener {

    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    @Bind(R.id.stubEmptySongbook)
    ViewStub emptyViewStub;
    /**
     * Inflated from emptyViewStub by the first showEmptyMessage call; it is reset to null in
     * onDestroyView so the next view inflates it again.
     */
    View emptyView;
    /**
     * Stays null until the first non-empty result. The null checks use it to tell a first load
     * from a refresh.
     */
    SongbookScoreAdapter adapter;
    ScoreManager songbookScoreLoader;

    Songbook songbook;
    @Bind(android.R.id.progress)
    CircularProgressBar circularProgressBar;

    TextView infoText;
    Button deleteSongbookButton;

    Button searchSheetMusicButton;

    boolean deleteFooter;

    /**
     * Set by the owner; while it is null, a delete request does nothing.
     */
    SongbookChangeListener listener;

    public static SongbookListFragment newInstance(Songbook songbook) {
        // The single-argument form passes false for deleteFooter.
        return newInstance(songbook, false);
    }

    public static SongbookListFragment newInstance(Songbook songbook, boolean deleteFooter) {

        SongbookListFragment fragment = new SongbookListFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("songbook", songbook);
        bundle.putBoolean("deletefooter", deleteFooter);
        fragment.setArguments(bundle);

        return fragment;
    }


    public SongbookListFragment() {
    }

    private void loadScores() {

        // The list is hidden while loading. When the count is 0, no request is sent and the empty
        // state is shown at once.
        recyclerView.setVisibility(View.INVISIBLE);
        if (songbook.getScoreCount() == 0) {
            showEmptyState();
            ViewUtils.hide(circularProgressBar);
        } else {
            // The spinner shows only on the first load, so a refresh keeps the current rows
            // without a spinner.
            if (adapter == null) {
                ViewUtils.show(circularProgressBar);
            }
            songbookScoreLoader.fetchSongbookScores(songbook, true);
        }
    }


    private void deleteSongbook() {
        if (listener != null) {
            listener.onSongbookDeleted(songbook);
        }
    }

    @Override
    public void onOfflineClick() {
        PricingFragment.showPopupForResource(getActivity(), getActivity().getSupportFragmentManager(), R.string.SongBook);
    }

    @Override
    public void onScoreDelete(Score score) {

        // The empty state depends on the adapter's contents at the time of this callback, and it
        // is decided before the delete request goes out.
        if (adapter.isEmpty()) {
            showEmptyState();

        }

        songbookScoreLoader.deleteScore(songbook, score);
        JellyApp.logEvent(getActivity(), "remove from songbook", new String[][]{{"score id", score.getScoreId()}});


    }

    @Override
    public void onScoreAddedToSongbook(Songbook songbook, Score score) {

    }

    public void setListener(SongbookChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void onError(String message) {

    }

    @Override
    public void onScoresError(String message) {

        ViewUtils.hide(circularProgressBar);

        // An error replaces the screen only when nothing has been shown yet; an existing list
        // stays after a failed refresh.
        if (adapter == null) {
            showEmptyMessage(message);

        }

    }

    @Override
    @SuppressLint("InflateParams")
    public void onScoresLoaded(List<Score> scores) {
        ViewUtils.hide(circularProgressBar);
        // An empty result gives the same empty state as a count of 0.
        if (scores.size() == 0) {
            showEmptyState();
        } else {
            // The first result creates the adapter; later results only swap in the scores on the
            // same adapter.
            if (adapter == null) {


                adapter = new SongbookScoreAdapter(getActivity(), songbook, scores, deleteFooter);
                adapter.setListener(this);
                recyclerView.setAdapter(adapter);


            } else {
                adapter.setScores(scores);
            }
            recyclerView.setVisibility(View.VISIBLE);


            if (emptyView != null) {
                emptyView.setVisibility(View.INVISIBLE);
            }
        }

    }

    @Override
    public void loadMore() {
        deleteSongbook();
    }


    public void showEmptyMessage(String message) {
        // The stub is inflated on first use, and its text and buttons are kept in fields for later
        // calls.
        if (emptyView == null) {
            emptyView = emptyViewStub.inflate();
            infoText = (TextView) ButterKnife.findById(emptyView, R.id.textViewInfo);
            FontUtils.applyFont(infoText);

            deleteSongbookButton = (Button) ButterKnife.findById(emptyView, R.id.buttonDeleteSongbook);
            deleteSongbookButton.setOnClickListener(this);
            searchSheetMusicButton = (Button) ButterKnife.findById(emptyView, R.id.buttonSearchSheetMusic);

            searchSheetMusicButton.setOnClickListener(this);
        }

        // Passing null shows the default empty text with both buttons visible. Passing an error
        // such as "timeout" shows that text, and the buttons become INVISIBLE but still keep their
        // space.
        infoText.setText(message == null ? getString(R.string.songbook_sadly_empty) : message);
        deleteSongbookButton.setVisibility(message == null ? View.VISIBLE : View.INVISIBLE);
        searchSheetMusicButton.setVisibility(message == null ? View.VISIBLE : View.INVISIBLE);

        emptyView.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.INVISIBLE);

        // The view fades in from transparent over 400 ms each time it is shown.
        emptyView.setAlpha(0);
        emptyView.animate().alpha(1).setDuration(400).start();
    }

    public void showEmptyState() {
        showEmptyMessage(null);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.buttonDeleteSongbook:
                deleteSongbook();
                break;
            case R.id.buttonSearchSheetMusic:
                startActivity(new Intent(getActivity(), SearchActivity.class));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.songbook_list_fragment, container, false);

        // Registration is paired with the unregister call in onDestroyView.
        EventBus.getInstance().register(this);

        ButterKnife.bind(this, view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setHasFixedSize(true);

        songbookScoreLoader = new ScoreManager(getActivity());
        songbookScoreLoader.setListener(this);
        songbookScoreLoader.setScoreListener(this);

        // With saved state, saved scores are shown directly and a songbook with no score list is
        // loaded. If the saved songbook is null, nothing loads.
        if (savedInstanceState != null) {
            songbook = savedInstanceState.getParcelable("songbook");
            deleteFooter = savedInstanceState.getBoolean("deletefooter");
            if (songbook != null) {
                if (songbook.getScores() == null) {
                    loadScores();
                } else {
                    onScoresLoaded(new ArrayList<Score>(songbook.getScores()));
                }
            }
        } else {
            songbook = getArguments().getParcelable("songbook");
            deleteFooter = getArguments().getBoolean("deletefooter");
            // From the arguments, the embedded scores are used only when the count is positive and
            // the list is non-empty. Otherwise loadScores fetches them, or shows the empty state
            // when the count is 0.
            if (songbook.getScoreCount() > 0 && songbook.getScores() != null && !songbook.getScores().isEmpty()) {
                ViewUtils.hide(circularProgressBar);
                onScoresLoaded(new ArrayList<Score>(songbook.getScores()));
            } else {
                loadScores();
            }

        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getInstance().unregister(this);
        // The view fields are released, and the adapter and empty-view references are dropped, so
        // the next onCreateView builds them again against the new layout.
        ButterKnife.unbind(this);
        adapter = null;
        infoText = null;
        deleteSongbookButton = null;
        searchSheetMusicButton = null;
        emptyView = null;
        // The loader's listeners are cleared so a late response cannot reach fields that are now
        // unbound.
        if (songbookScoreLoader != null) {
            songbookScoreLoader.setListener(null);
            songbookScoreLoader.setScoreListener(null);
            songbookScoreLoader = null;
        }
    }

    @Subscribe
    public void onEvent(BecomePremiumEvent event) {
        // Rebinds every row so that rows that depend on premium status redraw.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The saved songbook and flag take priority over the arguments when onCreateView runs
        // again.
        outState.putParcelable("songbook", songbook);
        outState.putBoolean("deletefooter", deleteFooter);

    }
}
