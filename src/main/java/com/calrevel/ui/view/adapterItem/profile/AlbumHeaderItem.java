/*
 * Header row for an album that shows its title, its date and an asynchronously loaded image. Views
 * and image options are set up in onFinishInflate, and setAlbum fills them, skipping the work when
 * the same Album instance is passed again.
 */
package com.calrevel.ui.view.adapterItem.profile;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.calrevel.bass.R;
import com.calrevel.model.Album;
import com.calrevel.utils.DimensionUtils;
import com.calrevel.utils.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class AlbumHeaderItem extends RelativeLayout {
    @Bind(R.id.textViewTitle)
    TextView textViewName;
    @Bind(R.id.textViewDate)
    TextView textViewDate;
    @Bind(R.id.image)
    ImageView imageView;

    Album album;
    /**
     * Unlike the options in SongbookScoreItemView, this sets no loading placeholder, only one for
     * failure. The image is cached on disk but not in memory.
     */
    DisplayImageOptions imageOptions;



    public AlbumHeaderItem(Context context) {
        super(context);
    }

    public AlbumHeaderItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AlbumHeaderItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ButterKnife.bind(this);
        imageOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(false)
                .cacheOnDisk(true)
                .showImageOnFail(R.drawable.placeholder_logo_calrevel_squared)
                .displayer(new RoundedBitmapDisplayer(DimensionUtils.dpToPx(getContext(), 2),
                        DimensionUtils.dpToPx(getContext(), 2)))
                .build();

    }

    public void setAlbum(Album album) {
        // Reference comparison, so a repeated call with the same object does nothing. Changes made
        // to that object's fields do not show until a different instance is passed.
        if (this.album != album) {
            this.album = album;
            textViewName.setText(album.getTitle());
            textViewDate.setText(album.getDate());

            imageView.setImageBitmap(null); // Clear the current image
            ImageLoader.getInstance().cancelDisplayTask(imageView); // Clear download tasks
            // With no loading placeholder, the cleared image stays empty until the download
            // finishes or fails.
            ImageLoader.getInstance().displayImage(album.getImageUrl(), imageView, imageOptions); // Display image
        }
    }
}
