/*
 * Card that shows one Artist: name, image, and counts of scores, songs and followers. ButterKnife
 * binds the views once inflation finishes, so setArtist works only after that. setArtist does
 * nothing when handed the object it already shows. Otherwise it refreshes the text and starts an
 * image load. The load's listener turns the name gray while loading and white once the load
 * completes or fails.
 */
package com.calrevel.ui.view.adapterItem;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.v7.widget.CardView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.calrevel.bass.R;
import com.calrevel.model.Artist;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

public class ArtistGridItemView extends CardView {

    @Bind(R.id.image)
    ImageView imageView;

    @Bind(R.id.text)
    TextView textView;

    @Bind(R.id.textViewScores)
    TextView textViewScores;

    @Bind(R.id.textViewSongs)
    TextView textViewSongs;

    @Bind(R.id.textViewFollowers)
    TextView textViewFollowers;


    /**
     * Artist currently shown; setArtist compares against it by reference to skip rebinding.
     */
    Artist artist;

    public ArtistGridItemView(Context context) {
        this(context, null);
    }

    public ArtistGridItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ArtistGridItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @TargetApi(16)
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Views are resolved here; calling setArtist before this point meets null fields.
        ButterKnife.bind(this);
    }

    @SuppressLint("SetTextI18n")
    public void setArtist(final Artist artist) {
        // Reference check: a different object with equal data still rebinds, and the same object
        // with changed data is not redrawn.
        if(this.artist != artist) {
            this.artist = artist;
            textView.setText(artist.getName());
            // Clears the old bitmap so a recycled card does not show the previous artist's image
            // while the new one loads.
            imageView.setImageBitmap(null);
            // Stops any pending load for this ImageView so that a slower, earlier request cannot
            // overwrite the new image.
            ImageLoader.getInstance().cancelDisplayTask(imageView);
            ImageLoader.getInstance().displayImage(artist.getFullImageUrl(), imageView, new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String imageUri, View view) {
                    // Gray while loading. The completion and failure callbacks set white, and a
                    // cancelled load leaves the text gray.
                    textView.setTextColor(getResources().getColor(R.color.gray_calrevel));
                }

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                    textView.setTextColor(Color.WHITE);
                }

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    textView.setTextColor(Color.WHITE);
                }

                @Override
                public void onLoadingCancelled(String imageUri, View view) {

                }
            });
            // Concatenating with an empty string turns each count into text instead of passing a
            // number to setText.
            textViewScores.setText("" + artist.getScoreCount());
            textViewSongs.setText("" + artist.getSongsCount());
            textViewFollowers.setText("" + artist.getFollowerCount());

        }
    }
}
