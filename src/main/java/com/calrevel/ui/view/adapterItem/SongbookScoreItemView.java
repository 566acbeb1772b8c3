/*
 * Shows one score in a list row: song name, artist name, instrument icon, a delete button that is
 * shown or hidden on each new score, and a cover image loaded asynchronously with Universal Image
 * Loader. Child views are bound and the image options are built in onFinishInflate, and setScore
 * relies on both being ready.
 */
package com.calrevel.ui.view.adapterItem;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.calrevel.bass.R;
import com.calrevel.model.Score;
import com.calrevel.ui.view.InstrumentIconView;
import com.calrevel.utils.DimensionUtils;
import com.calrevel.utils.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class SongbookScoreItemView extends RelativeLayout {

    @Bind(R.id.title)
    TextView textViewTitle;
    @Bind(R.id.image)
    ImageView imageView;
    @Bind(R.id.instrumentView)
    InstrumentIconView instrumentIconView;

    @Bind(R.id.subtitle)
    TextView textViewSubtitle;
    /**
     * Built once per view in onFinishInflate. The image is cached on disk but not in memory, the
     * placeholder is shown both while loading and on failure, and it is drawn through
     * RoundedBitmapDisplayer with two values of 2dp converted to pixels.
     */
    DisplayImageOptions imageOptions;
    Score score;

    @Bind(R.id.buttonDelete)
    ImageButton buttonDelete;


    public SongbookScoreItemView(Context context) {
        super(context);
    }

    public SongbookScoreItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SongbookScoreItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Binding must happen before any use of the @Bind fields.
        ButterKnife.bind(this);
        imageOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(false)
                .cacheOnDisk(true)
                .showImageOnFail(R.drawable.placeholder_logo_calrevel_squared)
                .showImageOnLoading(R.drawable.placeholder_logo_calrevel_squared)
                .displayer(new RoundedBitmapDisplayer(DimensionUtils.dpToPx(getContext(), 2),
                        DimensionUtils.dpToPx(getContext(), 2)))
                .build();
    }

    public void setScore(Score score, boolean deletable) {
        // Compared by reference, so passing the same Score instance again skips all work,
        // including the deletable flag. Changing only deletable for the same score therefore has
        // no effect.
        if (this.score != score) {
            this.score = score;
            textViewTitle.setText(score.getSongName());
            textViewSubtitle.setText(score.getArtistName());
            instrumentIconView.setScore(score);

            buttonDelete.setVisibility(deletable ? View.VISIBLE : View.GONE);

            if(imageView.getDrawable() != null)
                imageView.setImageBitmap(null); // Clear the current image
            // Cancelling before the new display keeps a late download for an earlier score from
            // landing in this reused row.
            ImageLoader.getInstance().cancelDisplayTask(imageView); // Clear download tasks
            ImageLoader.getInstance().displayImage(score.getImageUrl(), imageView, imageOptions); // Display image
        }
    }
}
