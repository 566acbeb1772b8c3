/*
 * Shows one video row with its title, view count and thumbnail, and turns a tap on the row into a
 * VideoEvent on the app's event bus. The thumbnail is loaded by Universal Image Loader with the
 * adapter's shared imageOptions. Holders are recycled, so bindVideo runs for each new position and
 * replaces the click listener each time. The posted event then carries the video that is shown
 * now.
 */
package com.calrevel.ui.view.score;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.calrevel.bass.R;
import com.calrevel.bus.EventBus;
import com.calrevel.events.VideoEvent;
import com.calrevel.model.Video;
import com.nostra13.universalimageloader.core.ImageLoader;

class ScoreTrackAndVideoAdapter$VideoViewHolder extends RecyclerView.ViewHolder
{
    @Bind(R.id.textViewTitle) TextView textViewTitle;
    @Bind(R.id.textViewView) TextView textViewViews;
    @Bind(R.id.imageView) ImageView imageView;
    final ScoreTrackAndVideoAdapter adapter;

    public ScoreTrackAndVideoAdapter$VideoViewHolder(ScoreTrackAndVideoAdapter buggyAdapter, View itemView) {
        super(itemView);
        this.adapter = buggyAdapter;
        ButterKnife.bind(this, itemView);
    }

    public void bindVideo(final Video video) {
        textViewTitle.setText(video.getTitle());
        textViewViews.setText(video.getViews());
        // Because resetViewBeforeLoading is set in these options, a recycled row's old thumbnail
        // is cleared first. A failed load shows the fallback drawable.
        ImageLoader.getInstance().displayImage(video.getImageUrl(), imageView, adapter.imageOptions);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getInstance().post(new VideoEvent(video));
            }
        });
    }
}
