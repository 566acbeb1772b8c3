/*
 * Takes a songbook name, passes it with the current user's id to songbookService.renameUser and,
 * when opened through newInstanceForScore, then adds that score to the songbook it gets back. The
 * OK button and the keyboard Done action both go through submitSongbook, which checks the name,
 * disables input and starts the request. onSongbookAdded either chains the score addition, ending
 * in onSuccess, or hands the songbook to the registered SongbookCreatedListener. onError and
 * showFailure re-enable input, and onDetach unhooks both services from the fragment.
 */
package com.calrevel.ui.fragment.songbook;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.calrevel.JellyApp;
import com.calrevel.auth.AuthHelper;
import com.calrevel.bass.R;
import com.calrevel.model.Score;
import com.calrevel.model.Songbook;
import com.calrevel.rest.api.ScoreActionListener;
import com.calrevel.rest.api.ScoreManager;
import com.calrevel.rest.api.SongbookListener;
import com.calrevel.rest.api.SongbookLoader;
import com.calrevel.ui.view.CircularProgressBar;
import com.calrevel.utils.ViewUtils;

/**
 * This dialog fragment is used for 2 purposes:
 * 1) Create a new songbook and then add the current opened score in this new songbook
 * 2) Create a user songbook
 */
public class AddSongbookDialogFragment extends DialogFragment implements TextView.OnEditorActionListener, SongbookListener, ScoreActionListener {

    @Bind(R.id.editTextSongbook)
    EditText editText;
    @Bind(android.R.id.progress)
    CircularProgressBar progressBar;
    @Bind(R.id.textViewInfo)
    TextView textViewInfo;

    SongbookLoader songbookService;
    ScoreManager scoreSongbookService;
    SongbookCreatedListener listener;
    Score score;
    /**
     * When both this and score are set, submitSongbook adds the score to it straight away without
     * reading the name.
     */
    Songbook songbook; // used in case we want to add a score to an existing songbook


    /**
     * Storing the score under "scores" puts the dialog in add-score mode; onCreateDialog reads it
     * back from the same key.
     */
    public static AddSongbookDialogFragment newInstanceForScore(Score score) {
        AddSongbookDialogFragment fragment = new AddSongbookDialogFragment();
        Bundle b = new Bundle();
        b.putParcelable("scores", score);
        fragment.setArguments(b);

        return fragment;
    }

    /**
     * No arguments, so score stays null and a new songbook is passed to the listener instead of
     * being filled.
     */
    public static AddSongbookDialogFragment newInstance() {
        return new AddSongbookDialogFragment();
    }

    private void addScoreToSongbook(Songbook songbook) {
        // Skipped once onDetach has cleared the manager, so a late callback does not start a
        // request.
        if (scoreSongbookService != null) {
            scoreSongbookService.addScoreToSongbook(songbook, score);
        }
    }

    final void submitSongbook() {
        String songbookName = editText.getText().toString();

        // Branches in order: a known songbook skips validation, an empty or null name only shows
        // an error, and anything else starts the request; "" highlights the field, while "Jazz"
        // shows the progress bar and is sent.
        if (songbook != null && score != null) {
            addScoreToSongbook(songbook);
        } else if (TextUtils.isEmpty(songbookName)) {
            ViewUtils.highlightError(editText);
            textViewInfo.setText(R.string.Songbook_name_cannot_be_empty);
        } else {
            ViewUtils.show(progressBar);
            ViewUtils.hide(textViewInfo);
            // Input stays disabled until onSongbookAdded without a score or showFailure turns it
            // back on.
            editText.setEnabled(false);

            // The outcome arrives through onSongbookAdded, onError or showFailure.
            songbookService.renameUser(AuthHelper.getUserId(getActivity()), songbookName);
        }
    }

    @Override
    public void onSuccess() {
        // The songbook has been created and also filled with the score data. We simply need to notify
        // The user and dismiss the dialog
        Toast.makeText(getActivity(), getString(R.string.Score_has_been_successfully_added), Toast.LENGTH_SHORT).show();
        dismiss();
    }

    @Override
    public void onSongbookAdded(Songbook songbook) {

        // if the score is null, then we want to show it or do something with this new songbook.
        // Otherwise, we simply want to add the score!
        if (score != null) {
            // Progress and disabled input are left as they are, since onSuccess dismisses the
            // dialog once the score is added.
            addScoreToSongbook(songbook);
        } else {
            ViewUtils.hide(progressBar);
            editText.setEnabled(true);

            // Input is re-enabled before notifying, and the dialog closes whether or not a
            // listener was set.
            if (listener != null) {
                listener.onSongbookCreated(songbook);
            }
            dismiss();
        }
    }

    public void setListener(SongbookCreatedListener listener) {
        this.listener = listener;
    }

    @Override
    public void onError(String error) {

        // textViewInfo was hidden by submitSongbook, so it is shown again before the message is
        // set.
        ViewUtils.show(textViewInfo);
        ViewUtils.hide(progressBar);

        textViewInfo.setText(error);
        editText.setEnabled(true);
    }

    @Override
    public void showFailure(String failure) {
        ViewUtils.hide(progressBar);
        ViewUtils.highlightError(editText);

        editText.setEnabled(true);
        textViewInfo.setText(failure);
        ViewUtils.show(editText);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        View v = LayoutInflater.from(getActivity()).inflate(R.layout.add_songbook_fragment, null);
        ButterKnife.bind(this, v);

        songbookService = new SongbookLoader(getActivity());
        songbookService.setSongbookListener(this);

        scoreSongbookService = new ScoreManager(getActivity());
        scoreSongbookService.setErrorListener(this);

        editText.setOnEditorActionListener(this);

        // Arguments are null after newInstance, hence the check; on a restore, score comes from
        // saved state and the progress bar is left untouched.
        if (savedInstanceState == null) {
            if (getArguments() != null) {
                score = getArguments().getParcelable("scores");
            }
            ViewUtils.hide(progressBar);
        } else {
            score = savedInstanceState.getParcelable("scores");
        }

        final AlertDialog dialog = new AlertDialog.Builder(getActivity())
                .setTitle(R.string.Add_a_new_songbook)
                .setNegativeButton(R.string.Cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        JellyApp.trackEvent(getActivity(), R.string.category_event_button, R.string.action_click, R.string.event_cancel_add_songbook);
                        dismiss();
                    }
                })
                .setPositiveButton(R.string.OK, null)
                .setView(v)
                .setIcon(R.drawable.ic_meduse_coeurs_yeux_70dp_04)
                .create();
        // OK submits as Done does, without closing the dialog: onSuccess, onSongbookAdded or the
        // error message decides what follows.
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                // The buttons exist only once the dialog is shown, so the click listener is
                // replaced here, which keeps the default dismiss-on-click from running.
                dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        JellyApp.trackEvent(getActivity(), R.string.category_event_button, R.string.action_click, R.string.event_confirm_add_songbook);
                        submitSongbook();
                    }
                });
            }
        });
        return dialog;
    }

    @Override
    public void onDetach() {
        super.onDetach();

        // Nulling the manager also makes addScoreToSongbook skip any request triggered after
        // detach.
        songbookService.setSongbookListener(null);
        songbookService = null;

        scoreSongbookService.setErrorListener(null);
        scoreSongbookService = null;
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {

        // Only Done from this field is consumed; other actions return false so the system applies
        // its default handling.
        boolean handled = false;
        if (textView == editText) {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                submitSongbook();
                handled = true;
            }
        }
        return handled;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Only score is saved; the songbook field is not kept across a restore.
        super.onSaveInstanceState(outState);

        // Save score
        outState.putParcelable("scores", score);
    }
}
