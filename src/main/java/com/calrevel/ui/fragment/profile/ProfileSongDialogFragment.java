/*
 * Dialog listing the scores of one song, opened from the album tab. The song arrives in the
 * arguments. onCreateDialog inflates the layout, binds the views, creates a ScoreManager, and
 * either loads the song's scores or reuses a non-empty list saved in the instance state. Results
 * go into a SongScoresAdapter, and tapping a row opens that score. The song and the current scores
 * are saved for recreation, and the manager's listener is dropped in onDestroyView.
 */
package com.calrevel.ui.fragment.profile;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnItemClick;

import com.calrevel.bass.R;
import com.calrevel.model.Score;
import com.calrevel.model.Song;
import com.calrevel.rest.api.ScoreListListener;
import com.calrevel.rest.api.ScoreManager;
import com.calrevel.ui.view.CircularProgressBar;
import com.calrevel.utils.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public class ProfileSongDialogFragment extends DialogFragment implements
        ScoreListListener {

    @Bind(android.R.id.progress) CircularProgressBar progressBar;
    @Bind(android.R.id.list) ListView listView;
    @Bind(R.id.textViewInfo) TextView textViewInfo;

    /**
     * Created fresh in each onCreateDialog and set to null in onDestroyView.
     */
    ScoreManager scoresRequest;
    Song song;

    public static ProfileSongDialogFragment newInstance(Song song) {
        ProfileSongDialogFragment fragment = new ProfileSongDialogFragment();
        Bundle arguments = new Bundle();
        arguments.putParcelable("song", song);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public boolean isCancelable() {
        return true;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        // Inflated with a null parent because the view becomes the AlertDialog's content through
        // setView.
        View view = inflater.inflate(R.layout.profile_song_dialog_fragment, null);
        ButterKnife.bind(this, view);

        scoresRequest = new ScoreManager(getActivity());
        scoresRequest.setListener(this);

        // On first showing, the song comes from the arguments and its scores are loaded by id. On
        // recreation the song comes from saved state; a missing or empty saved list triggers a
        // reload, otherwise the saved list is shown and the spinner is hidden at once.
        if (savedInstanceState == null) {
            song = getArguments().getParcelable("song");
            scoresRequest.loadScores(song.getId());
        } else {
            song = savedInstanceState.getParcelable("song");
            List<Score> savedScores = savedInstanceState.getParcelableArrayList("scores");
            if (savedScores == null || savedScores.isEmpty()) {
                scoresRequest.loadScores(song.getId());
            } else {
                listView.setAdapter(new SongScoresAdapter(ProfileSongDialogFragment.this, savedScores));
                ViewUtils.hide(progressBar);
            }
        }

        // Built after the branch because both paths set song first.
        String title = String.format(getString(R.string.sheet_music_of_song_name), song.getName());
        return new AlertDialog.Builder(getActivity())
                .setNegativeButton(R.string.Cancel, null)
                .setView(view)
                .setTitle(title)
                .create();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the listener before dropping the reference; the next onCreateDialog builds a new
        // manager.
        scoresRequest.setListener((ScoreListListener) null);
        scoresRequest = null;
    }

    @Override
    public void onScoresError(String error) {
        ViewUtils.hide(progressBar);
        // The spinner is hidden and the list stays empty, so the info text carries the error.
        textViewInfo.setText(error);
    }

    @Override
    public void onScoresLoaded(List<Score> scores) {
        ViewUtils.hide(progressBar);
        SongScoresAdapter adapter = new SongScoresAdapter(ProfileSongDialogFragment.this, scores);
        listView.setAdapter(adapter);
    }

    @OnItemClick(android.R.id.list)
    public void onListItemClick(int position) {
        // The score comes from the adapter at the clicked position and is opened with the activity
        // as context.
        Score score = (Score) listView.getAdapter().getItem(position);
        score.openScore(getActivity());
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // With no adapter yet, null is saved; onCreateDialog treats that like an empty list and
        // reloads.
        List<Score> adapterScores = listView.getAdapter() != null ?
                ((SongScoresAdapter) listView.getAdapter()).getScores() : null;
        ArrayList<Score> scores = adapterScores != null ?
                new ArrayList<>(adapterScores) : null;
        outState.putParcelableArrayList("scores", scores);
        outState.putParcelable("song", song);
    }

}
