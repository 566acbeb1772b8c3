/*
 * A panel listing a Score's tracks through a TrackListAdapter. A row tap shows only that track and
 * closes the panel; a check box change adds or removes one track while keeping the active count
 * between one and the max_track_select_count resource, with a toast when a limit is hit. Each
 * change goes to the Score first, then the listener and list are updated.
 */
package com.calrevel.ui.learning;

import android.app.Fragment;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calrevel.bass.R;
import com.calrevel.model.Score;
import com.calrevel.model.Track;
import com.calrevel.ui.view.score.TrackCheckCallback;

public class TracksSelectionFragment extends Fragment implements TrackCheckCallback {

    @Bind(R.id.recyclerView) RecyclerView recyclerView;
    Score score;
    TrackListAdapter adapter;
    TrackSelectionListener listener;
    /**
     * Read from resources in onCreateView; until then it is 0, so every check attempt would be
     * refused.
     */
    private int maxTracks;

    @OnClick(R.id.buttonClose)
    public void onButtonCloseClick() {
        if (listener != null)
            listener.onTrackPanelClosed();
    }

    private void setupRecycler() {
        if (recyclerView != null) {
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            adapter = new TrackListAdapter(score);
            recyclerView.setAdapter(adapter);
            adapter.setCheckCallback(this);
        }
    }

    public void setScore(Score score) {
        this.score = score;
        // May run before the view exists; setupRecycler then does nothing and onCreateView builds
        // the list later.
        setupRecycler();
    }


    @Override
    public void onTrackSelected(Track track) {
        score.selectOnlyTrack(track);
        adapter.notifyDataSetChanged();
        listener.onTracksChanged();
        if (listener != null)
            listener.onTrackPanelClosed();
    }

    @Override
    public void onTrackChecked(Track track, boolean selected) {
        if (selected) {
            // Example: with a limit of 3 and 3 tracks active, a fourth check is refused with a
            // toast and the score is unchanged.
            if (score.countActiveTracks() < maxTracks) {
                score.selectTrack(track);
                listener.onTracksChanged();
            } else
                Toast.makeText(getActivity(), String.format(getString(R.string.you_can_display_only_tracks_simul), maxTracks), Toast.LENGTH_SHORT).show();
        } else {
            score.deselectTrack(track);
            // Unchecking the last active track falls back to the score's first track, so at least
            // one track stays selected.
            if (score.countActiveTracks() == 0) {
                score.selectFirstTrack();
                Toast.makeText(getActivity(), getString(R.string.at_least_one_track_must_be_selected), Toast.LENGTH_SHORT).show();
            }
            listener.onTracksChanged();
        }
        // Runs in every branch, so a refused check is redrawn to match the model.
        adapter.notifyDataSetChanged();
    }

    public void setListener(TrackSelectionListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.track_selection_fragment, container, false);
        ButterKnife.bind(this, view);
        maxTracks = getResources().getInteger(R.integer.max_track_select_count);
        if (score != null)
            setupRecycler();
        return view;
    }
}
