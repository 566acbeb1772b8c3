/*
 * Holds the single row that the adapter shows in video mode while its video list is null or empty.
 * updateMessage reads both that list and the adapter's message field. A null list means videos are
 * still loading, so the spinner shows with the loading text. A non-null empty list hides the
 * spinner and shows the empty text. A message set on the adapter replaces either text but does not
 * change the spinner rule.
 */
package com.calrevel.ui.view.score;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.calrevel.bass.R;
import com.calrevel.model.Video;
import com.calrevel.ui.view.CircularProgressBar;

import java.util.ArrayList;

/**
 * This view holder displays a loading or "no videos" message in place of the video list
 */
class ScoreTrackAndVideoAdapter$MessageHolder extends RecyclerView.ViewHolder
{
    @Bind(R.id.textError) TextView textViewMessage;
    @Bind(R.id.progress) CircularProgressBar progressBar;

    final ScoreTrackAndVideoAdapter adapter;

    public ScoreTrackAndVideoAdapter$MessageHolder(ScoreTrackAndVideoAdapter buggyAdapter, View itemView) {
        super(itemView);

        this.adapter = buggyAdapter;

        // Runs after super so itemView is set, and fills both views before updateMessage can use
        // them.
        ButterKnife.bind(this, itemView);
    }

    public void updateMessage(ArrayList<Video> videos){
        
        progressBar.setVisibility(videos == null ? View.VISIBLE : View.GONE);

        String msg;
        if(adapter.message != null){
            msg = adapter.message; // A set message takes precedence
        }else{
            msg = itemView.getContext().getString(
                    videos == null ?
                            R.string.Loading_videos :
                            R.string.No_videos_for_this_sheet_music);
        }

        textViewMessage.setText(msg);
    }
}
