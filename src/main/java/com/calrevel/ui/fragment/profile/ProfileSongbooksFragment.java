/*
 * Songbook tab of a profile. A SongbookLoader loads the displayer's songbooks, cast to User,
 * unless a saved list is restored together with its Meta. The first non-empty result creates a
 * SongbookAdapter kept in a field, and later results are appended. Tapping a songbook asks a
 * ScoreManager to load it, and when those scores arrive the adapter is only told to redraw. Both
 * helpers are created in onAttach and lose their listener in onDetach. This tab has no paging
 * callback and does not touch the activity's bottom progress.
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
import com.calrevel.model.Songbook;
import com.calrevel.model.User;
import com.calrevel.rest.api.ScoreListListener;
import com.calrevel.rest.api.ScoreManager;
import com.calrevel.rest.api.SongbookListListener;
import com.calrevel.rest.api.SongbookLoader;
import com.calrevel.rest.response.Meta;
import com.calrevel.ui.adapter.a.SongbookAdapter;
import com.calrevel.ui.adapter.a.SongbookClickListener;

import java.util.ArrayList;
import java.util.List;

public class ProfileSongbooksFragment extends BaseProfileFragment implements ScoreListListener,
        SongbookListListener, SongbookClickListener {

    SongbookLoader songbookLoader;
    /**
     * Tracked directly rather than read back from the RecyclerView. It stays null after an empty
     * first result, so a further result would still be treated as the first.
     */
    SongbookAdapter songbookAdapter;

    ScoreManager scoreManager;

    private void showSongbooks(List<Songbook> songbooks) {
        hideProgress();
        if (songbookAdapter == null) {
            if (songbooks == null || songbooks.size() == 0) {
                String title = displayer.getTitle();
                showText(String.format(getString(R.string.intel_has_no_songbooks_yet), title));
            } else {
                songbookAdapter = new SongbookAdapter(songbooks);
                songbookAdapter.setSongbookClickListener(this);
                recyclerView.setAdapter(songbookAdapter);
            }
        } else {
            songbookAdapter.addSongbooks(songbooks);
        }
    }

    @Override
    public void onSongbookClick(Songbook songbook) {
        // The loaded scores come back through onScoresLoaded or onScoresError.
        scoreManager.loadSongbook(songbook);
    }

    @Override
    public void onScoresError(String error) {
        // A songbook tap happens on a list that is already shown, so an adapter exists and
        // showError uses a toast.
        showError(error);
    }

    @Override
    public void onError(String error, int errorCode) {
        hideProgress();
        showError(error);
    }

    @Override
    public void onScoresLoaded(List<Score> scores) {
        // Only redraws the rows; the scores passed in are not used here.
        songbookAdapter.notifyDataSetChanged();
    }

    @Override
    public void onSongbooksLoaded(List<Songbook> songbooks) {
        showSongbooks(songbooks);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        songbookLoader = new SongbookLoader(activity);
        songbookLoader.setSongbookListListener(this);
        scoreManager = new ScoreManager(activity);
        scoreManager.setListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.profile_tab_grid_view, container, false);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        songbookLoader.setSongbookListListener((SongbookListListener) null);
        scoreManager.setListener((ScoreListListener) null);
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The list is copied into an ArrayList for the Bundle. The Meta is saved whether or not a
        // list was.
        if (songbookAdapter != null)
            outState.putParcelableArrayList("songbooks",
                    new ArrayList<>(songbookAdapter.getSongbooks()));
        outState.putParcelable("meta", songbookLoader.getMeta());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 1));
        // A null "songbooks" entry reloads rather than showing the empty-state text.
        if (savedInstanceState == null || savedInstanceState.getParcelableArrayList("songbooks") == null) {
            showProgress();
            // The cast to User means this tab expects its displayer to be a User.
            songbookLoader.loadSongbooks((User) displayer);
        } else {
            showSongbooks(savedInstanceState.getParcelableArrayList("songbooks"));
            // The Meta is restored after the saved songbooks are shown.
            songbookLoader.setMeta((Meta) savedInstanceState.getParcelable("meta"));
        }
    }
}
