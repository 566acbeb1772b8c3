/*
 * Shows the signed-in user's songbooks in a list dialog and adds the given score to the one
 * tapped, or hands off to AddSongbookDialogFragment to create a new songbook. onCreateDialog
 * registers this fragment as listener on the loader and manager. It then either restores the list
 * and score from saved state or requests the songbooks for the score passed to newInstance.
 * Results come back through the listener callbacks, which swap the progress bar and the list and
 * dismiss the dialog on success. onDetach removes the fragment as listener so late callbacks do
 * not reach it.
 */
package com.calrevel.ui.fragment.songbook;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnItemClick;

import com.calrevel.JellyApp;
import com.calrevel.auth.AuthHelper;
import com.calrevel.bass.R;
import com.calrevel.model.Score;
import com.calrevel.model.Songbook;
import com.calrevel.rest.api.ScoreDetailListener;
import com.calrevel.rest.api.ScoreActionListener;
import com.calrevel.rest.api.ScoreDetailLoader;
import com.calrevel.rest.api.ScoreManager;
import com.calrevel.rest.api.SongbookListListener;
import com.calrevel.rest.api.SongbookLoader;
import com.calrevel.ui.adapter.SongbookAdapter;
import com.calrevel.ui.view.CircularProgressBar;
import com.calrevel.utils.PremiumStore;
import com.calrevel.utils.ViewUtils;
import com.calrevel.utils.notification.NotificationScheduler;

import java.util.ArrayList;
import java.util.List;

/**
 * This fragment has 2 goals:
 * 1) Show what songbooks the user has, and let him add the current score to it
 * 2) Let the user create a new songbook
 */
public class AddScoreToSongbookDialogFragment extends DialogFragment implements ScoreDetailListener, SongbookListListener, ScoreActionListener {

    @Bind(android.R.id.list)
    ListView listView;
    @Bind(android.R.id.progress)
    CircularProgressBar progressBar;

    SongbookLoader songbookService;
    ScoreManager scoreSongbookService;
    ScoreDetailLoader scoreChecker;
    /**
     * Read from the arguments or saved state in onCreateDialog and replaced by onScoreLoaded; the
     * callbacks that log or track read from it, so it must be set before any of them runs.
     */
    Score score;


    /**
     * The score travels under the "scores" key, the same key onCreateDialog reads back and
     * onSaveInstanceState writes.
     */
    public static AddScoreToSongbookDialogFragment newInstance(Score score) {
        AddScoreToSongbookDialogFragment fragment = new AddScoreToSongbookDialogFragment();
        Bundle b = new Bundle();
        b.putParcelable("scores", score);
        fragment.setArguments(b);

        return fragment;
    }

    private void logEvent(String label) {
        JellyApp.logEvent(getActivity(), label, new String[][]{
                {"score id", score.getScoreId()},
        });
    }

    @Override
    public void onSuccess() {
        // Records the addition with the song and artist names joined by a space, then closes the
        // dialog.
        Toast.makeText(getActivity(), getString(R.string.Score_has_been_successfully_added), Toast.LENGTH_SHORT).show();
        NotificationScheduler.recordEvent(getActivity(), 7, score.getSongName() + " " + score.getArtistName(), score.getScoreId());
        JellyApp.trackScoreAddedToSongbook(getActivity(), score.getSongName(), score.getScoreId(), score.getCategory(), score.getArtistName());

        dismiss();
    }

    @Override
    public void onScoreLoaded(Score score) {
        // Arrives only when onCreateDialog started the detail load, and replaces the preview-only
        // score so later additions use the loaded one.
        this.score = score;
    }

    @Override
    public void onError(String error) {
        // Reverses what onItemClick did, bringing the list back so the user can pick again.
        ViewUtils.show(listView);
        ViewUtils.hide(progressBar);

        Toast.makeText(getActivity(), error, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onError(String message, int statusCode) {
        // Guarded by isAdded because the response can arrive after the fragment has left its
        // activity, when getActivity returns null.
        if (isAdded()) {
            ViewUtils.hide(progressBar);
            Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onScoreDetailError(String message) {}

    @Override
    public void onSongbooksLoaded(List<Songbook> songbooks) {
        if (isAdded()) {

            ViewUtils.hide(progressBar);

            SongbookAdapter songbookAdapter = new SongbookAdapter(songbooks);
            listView.setAdapter(songbookAdapter);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        View v = LayoutInflater.from(getActivity()).inflate(R.layout.add_score_to_songbook_fragment, null);
        ButterKnife.bind(this, v);

        songbookService = new SongbookLoader(getActivity());
        songbookService.setSongbookListListener(this);

        scoreSongbookService = new ScoreManager(getActivity());
        scoreSongbookService.setErrorListener(this);

        // Restore saved data if any
        List<Songbook> songbooks = null;
        if (savedInstanceState != null) {
            songbooks = savedInstanceState.getParcelableArrayList("songbooks");
            score = savedInstanceState.getParcelable("scores");
        }

        // songbooks stays null on a first start or when no list was saved, so the score is re-read
        // from the arguments, overriding any saved one, and the list is fetched for the current
        // user.
        if (songbooks == null) {

            score = getArguments().getParcelable("scores");
            ViewUtils.show(progressBar);
            songbookService.loadUserSongbooks(AuthHelper.getUserId(getActivity()), score);
        } else {

            ViewUtils.hide(progressBar);
            SongbookAdapter songbookAdapter = new SongbookAdapter(songbooks);
            listView.setAdapter(songbookAdapter);
        }

        // For a preview-only score and a user with paid access, the full score is fetched and
        // onScoreLoaded swaps it in.
        if (score.hasOnlyPreviews() && PremiumStore.hasPaidAccess(getActivity())) {
            scoreChecker = new ScoreDetailLoader(getActivity());
            scoreChecker.setListener(this);
            scoreChecker.loadScore(score);
        }

        return new AlertDialog.Builder(getActivity())
                .setTitle(R.string.Add_to_songbook)
                .setView(v)
                .setNegativeButton(R.string.Cancel, null)
                .create();
    }

    @Override
    public void onDetach() {
        super.onDetach();

        // Clearing the listeners keeps pending requests from calling back into a detached
        // fragment.
        songbookService.setSongbookListListener(null);
        songbookService = null;

        scoreSongbookService.setErrorListener(null);
        scoreSongbookService = null;

        if (scoreChecker != null) {
            scoreChecker.setListener(null);
            scoreChecker = null;
        }
    }

    @OnItemClick(android.R.id.list)
    public void onItemClick(int position) {

        //Create new a new songbook
        if (position == 0) {
            // Position 0 opens the creation dialog for this score; this dialog is dismissed first
            // so only the new one stays on screen.
            dismiss();
            DialogFragment addSongbookDialogFragment = AddSongbookDialogFragment.newInstanceForScore(score);
            addSongbookDialogFragment.show(getActivity().getSupportFragmentManager(), SongbookAdapter.class.getName());
            logEvent("create songbook");
        }

        // Add  to one of the existing songbooks
        else {
            // The list stays hidden while the request runs; onSuccess dismisses the dialog and
            // onError restores the list.
            ViewUtils.hide(listView);
            ViewUtils.show(progressBar);

            Songbook s = (Songbook) listView.getAdapter().getItem(position);
            scoreSongbookService.addScoreToSongbook(s, score);

            logEvent("add to songbook");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Generate an ArrayList from songbooks that have been loaded
        if (listView.getAdapter() != null) {
            List<Songbook> songbooks = ((SongbookAdapter) listView.getAdapter()).getSongbooks();

            // Copied into an ArrayList because putParcelableArrayList accepts only that type;
            // onCreateDialog reads it back under the same key.
            ArrayList<Songbook> data = new ArrayList<>(songbooks);
            outState.putParcelableArrayList("songbooks", data);
        }

        // Save score
        outState.putParcelable("scores", score);
    }
}
