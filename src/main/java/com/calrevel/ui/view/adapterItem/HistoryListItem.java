/*
 * A list row for one history entry. It shows the song name, artist, date, a rounded cover image
 * and an instrument icon taken from the entry's score. If the entry has no score, the text fields
 * are emptied and a placeholder is shown. onFinishInflate binds the views and builds the image
 * options, so it must run before setHistory. Images load through the shared ImageLoader, and any
 * earlier load for the same view is cancelled first.
 */
package com.calrevel.ui.view.adapterItem;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.calrevel.bass.R;
import com.calrevel.model.History;
import com.calrevel.model.Score;
import com.calrevel.ui.view.InstrumentIconView;
import com.calrevel.utils.DimensionUtils;
import com.calrevel.utils.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class HistoryListItem extends RelativeLayout {

    @Bind(R.id.date) TextView textViewDate;
    @Bind(R.id.image) ImageView imageView;
    @Bind(R.id.title) TextView textViewTitle;
    @Bind(R.id.subtitle) TextView textViewSubtitle;
    @Bind(R.id.instrumentView) InstrumentIconView instrumentIconView;

    DisplayImageOptions displayOptions;
    History history;

    public HistoryListItem(Context context) {
        super(context);
    }

    public HistoryListItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HistoryListItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ButterKnife.bind(this);
        // Loading and failure both show the same square placeholder. Images are cached on disk
        // only, not in memory, and are drawn through RoundedBitmapDisplayer with two values of 2dp
        // converted to pixels.
        displayOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.placeholder_logo_calrevel_squared)
                .showImageOnFail(R.drawable.placeholder_logo_calrevel_squared)
                .cacheInMemory(false)
                .cacheOnDisk(true)
                .displayer(new RoundedBitmapDisplayer(
                        DimensionUtils.dpToPx(getContext(), 2),DimensionUtils.dpToPx(getContext(), 2)))
                .build();

    }

    public void setHistory(History history) {
        // This is an identity check: passing the same object again does nothing, while a different
        // object with the same contents redraws the row. A history that differs from the stored
        // one must be non-null, because getScore is called on it.
        if (this.history != history) {
            this.history = history;
        } else {
            return;
        }

        Score score = history.getScore();
        // With no score, the score-dependent views are cleared.
        if (score != null) {
            textViewTitle.setText(score.getSongName());
            textViewSubtitle.setText(score.getArtistName());
            textViewDate.setText(history.formatDate(getContext()));

            // Clearing the image first keeps a reused row from showing the previous cover while
            // the new one loads.
            if (imageView.getDrawable() != null) {
                imageView.setImageBitmap(null);
            }
            // Cancelling first stops an earlier request for this view from finishing later and
            // covering the new image.
            ImageLoader.getInstance().cancelDisplayTask(imageView);
            ImageLoader.getInstance().displayImage(score.getImageUrl(), imageView, displayOptions);
            instrumentIconView.setScore(score);
            instrumentIconView.setVisibility(VISIBLE);
        } else {
            textViewTitle.setText(null);
            textViewSubtitle.setText(null);
            textViewDate.setText(history.formatDate(getContext()));
            // The cancel is also needed here, so that a pending load cannot replace the
            // placeholder set below.
            ImageLoader.getInstance().cancelDisplayTask(imageView);
            imageView.setImageResource(R.drawable.placeholder_logo_calrevel_squared);
            // INVISIBLE keeps the icon's space, so the text does not shift between rows with and
            // without a score.
            instrumentIconView.setVisibility(INVISIBLE);
        }
    }
}
