/*
 * Shows the result of a learning run as animated percentages, advice text, an image and up to
 * three action buttons. newInstance scales the fractional results to whole percentages, stores the
 * score and shows the dialog. When the system rebuilds the dialog, onCreateDialog restores those
 * values from saved state, then inflates, binds and fills the views. buildAdviceText picks one of
 * three tiers from total and timing and, while doing so, sets the image and the under-title
 * button. Every button calls the optional ResultActionListener first and then dismisses.
 */
package com.calrevel.ui.fragment.score;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calrevel.bass.R;
import com.calrevel.model.Score;
import com.calrevel.ui.view.PercentageLearningView;

public class ResultLearningDialogFragment extends DialogFragment {

    /**
     * Whole percentages produced by truncation in newInstance or restored from saved state; for
     * example acc 0.857 gives 85.
     */
    int accuracy, reactivity, total, timing;
    Score score;

    @Bind(R.id.textViewAdvice)
    TextView adviceTextView;

    @Bind(R.id.accuracy_percentage)
    PercentageLearningView accuView;

    @Bind(R.id.reactivity_percentage)
    PercentageLearningView reacView;
    
    @Bind(R.id.total_percentage)
    PercentageLearningView totalView;

    @Bind(R.id.buttonTwo)
    Button buttonSecond;

    @Bind(R.id.buttonThree)
    Button buttonThird;

    @Bind(R.id.image)
    ImageView imageView;

    @Bind(R.id.buttonUnderTitle)
    Button buttonUnderTitle;

    /**
     * May be null, so every click checks it; it is not saved with the state, so a rebuilt dialog
     * has none until setListener runs again.
     */
    ResultActionListener listener;

    View dialogView;

    /**
     * The int cast truncates, so 0.999 becomes 99, not 100, and 0.5999 becomes 59. Showing is
     * started here, so the caller gets a dialog that is already being shown.
     */
    public static ResultLearningDialogFragment newInstance(FragmentManager manager, Score score, double acc, double react, double tot, double tim) {
        ResultLearningDialogFragment dialog = new ResultLearningDialogFragment();
        dialog.accuracy = (int) (100.00 * acc);
        dialog.score = score;
        dialog.reactivity = (int) (100.00 * react);
        dialog.total = (int) (100.00 * tot);
        dialog.timing = (int) (100.00 * tim);
        dialog.show (manager, "ResultLearningDialogFragment");
        
        return dialog;
    }


    /**
     * Accuracy and reactivity pass 0 as the second animateLevel argument, while total passes 300.
     */
    private void populateViews() {
        adviceTextView.setText(buildAdviceText());

        accuView.animateLevel(accuracy, 0);
        reacView.animateLevel(reactivity, 0);
        totalView.animateLevel(total, 300);
    }

    /**
     * The third button reads Next segment only when isLastSegmentDeselected is true, the same
     * condition onThirdButtonClick checks before calling onNextSegment.
     */
    private void setButtonLabels() {
        if(score.isLastSegmentDeselected()){
            buttonThird.setText(R.string.Next_segment);
        }
        else {
            buttonThird.setText(R.string.OK);
        }

        buttonSecond.setText(R.string.Retry);
    }

    /**
     * Total is tested first. For example, total 59 gives the lower-tempo tier whatever the timing;
     * total 75 with timing 70 gives the higher-tempo tier; total 75 with timing 85 gives the best
     * tier.
     */
    private String buildAdviceText() {
        Resources r = getResources();
        String disp = null;
        // shows if total is below 60
        if(total < 60){
            disp = r.getString(R.string.Try_again_decrease_tempo);
            imageView.setImageResource(R.drawable.sadjelly_70dp);

            buttonUnderTitle.setText(R.string.Retry_with_a_lower_tempo);
            buttonUnderTitle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(listener != null){
                        listener.onRetryWithLowerTempo();
                    }
                    // Dismisses even when no listener is set.
                    dismiss();
                }
            });

        }
        // shows if total is at least 60 but timing is below 80
        else if (timing < 80){
            disp = r.getString(R.string.Pretty_good_increase_tempo);

            imageView.setImageResource(R.drawable.ic_logo_calrevel_50dp);

            buttonUnderTitle.setText(R.string.Retry_with_higher_tempo);
            buttonUnderTitle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(listener != null){
                        listener.onRetryWithHigherTempo();
                    }
                    dismiss();
                }
            });
        }
        // best score
        else {

            // GONE also removes the button's space from the layout.
            buttonUnderTitle.setVisibility(View.GONE);

            imageView.setImageResource(R.drawable.ic_logo_calrevel_50dp);
            disp = r.getString(R.string.Youre_the_best);

        }

        return disp;
    }

    public void setListener(ResultActionListener listener){
        this.listener = listener;
    }

    /** A dialog that the system rebuilds gets its score and results back in onCreateDialog. */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Score must be Parcelable to go into the bundle.
        outState.putParcelable("score", score);
        // The array order must match the index reads in onCreateDialog.
        outState.putIntArray("results", new int[] {accuracy, reactivity, total, timing});
    }

    @SuppressLint("InflateParams")
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Non-null only when rebuilt after a save; on first creation the fields already hold the
        // values from newInstance.
        if (savedInstanceState != null) {
            score = savedInstanceState.getParcelable("score");
            int[] results = savedInstanceState.getIntArray("results");
            accuracy = results[0];
            reactivity = results[1];
            total = results[2];
            timing = results[3];
        }

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity(), R.style.JellyDialog_NoTitle);
        LayoutInflater li = LayoutInflater.from(getActivity());

        dialogView = li.inflate(R.layout.result_learning_dialog, null);
        // Binding must come before populateViews and setButtonLabels, which use the bound views.
        ButterKnife.bind(this, dialogView);


        alertDialogBuilder.setView(dialogView);

        // create alert dialog
        final AlertDialog alertDialog = alertDialogBuilder.create();
        // Touches outside do not close the dialog, so the buttons are the intended way out; this
        // call does not change the back key.
        alertDialog.setCanceledOnTouchOutside(false);


        populateViews();
        // set labels for the second and third button
        setButtonLabels();
        
        return alertDialog;
    }

    @OnClick(R.id.buttonTwo)
    public void onSecondButtonClick(){
        if(this.listener != null){
            this.listener.onRetry();
        }
        this.dismiss();
    }

    /**
     * The dialog is always dismissed, but onNextSegment is called only when the last segment is
     * deselected and a listener is set.
     */
    @OnClick(R.id.buttonThree)
    public void onThirdButtonClick(){
        if(score.isLastSegmentDeselected() && this.listener != null){
            this.listener.onNextSegment();
        }
        this.dismiss();
    }
}
