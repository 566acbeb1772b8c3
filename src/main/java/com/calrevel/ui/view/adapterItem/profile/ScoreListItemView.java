/*
 * Renders a score as a list row whose layout may include only some of the possible child views:
 * artist, song name, cover image, uploader avatar and username, plus a views text and an
 * instrument icon. Tapping the row opens the score held in the score field. Views are bound and
 * the avatar options built in onFinishInflate, and setScore fills whichever views are present. It
 * skips all work when handed the same Score instance again.
 */
package com.calrevel.ui.view.adapterItem.profile;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.calrevel.bass.R;
import com.calrevel.model.Score;
import com.calrevel.ui.view.InstrumentIconView;
import com.calrevel.utils.display.RoundedFadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class ScoreListItemView extends RelativeLayout {


    @Bind(R.id.image)
    ImageView imageView;
    @Bind(R.id.imageViewAvatar)
    ImageView imageViewAvatar;
    @Bind(R.id.textViewUsername)
    TextView textViewUserName;
    @Bind(R.id.artist_name)
    TextView textViewArtistName;
    @Bind(R.id.song_name)
    TextView textViewSongName;
    @Bind(R.id.textViewVisibility)
    TextView textViewVisibility;
    @Bind(R.id.instruImageView)
    InstrumentIconView instrumentIconView;

    /**
     * Used only for the avatar image, which is cached on disk and shown with a rounded fade-in
     * displayer. The song image is loaded without these options.
     */
    private DisplayImageOptions imageOptions;
    Score score;

    public ScoreListItemView(Context context) {
        super(context);
        setupClickListener();
    }

    public ScoreListItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupClickListener();
    }

    public ScoreListItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupClickListener();
    }

    /**
     * Installed from every constructor so the row is clickable however it is created. The listener
     * reads the score field at click time, so it opens whichever score was set last.
     */
    private void setupClickListener() {
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                score.openScore(getContext());
            }
        });
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ButterKnife.bind(this);
        imageOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(false)
                .cacheOnDisk(true)
                .displayer(new RoundedFadeInBitmapDisplayer())
                .build();
    }

    public void setScore(Score score) {
        // Reference equality, so the same instance passed twice is not rendered again.
        if (this.score != score) {
            this.score = score;


            // Artist name
            if (textViewArtistName != null) {
                textViewArtistName.setText(score.getArtistName());
            }

            // Visibility
            String viewsText = score.getViewsText();
            textViewVisibility.setText(viewsText);

            // Song image
            if (imageView != null) {
                if (imageView.getDrawable() != null) {
                    imageView.setImageBitmap(null); // Clear the current image
                }
                ImageLoader.getInstance().cancelDisplayTask(imageView); // Clear download tasks
                ImageLoader.getInstance().displayImage(score.getImageUrl(), imageView); // Display image
            }


            // Title
            if (textViewSongName != null) {
                textViewSongName.setText(score.getSongName());
            }

            // Instrument
            instrumentIconView.setScore(score);

            // Avatar Image
            if (score.getUser() != null &&
                imageViewAvatar != null) {
                if(imageViewAvatar.getDrawable() != null)
                    imageViewAvatar.setImageBitmap(null);


                // A protocol-relative value starting with // gets http: prefixed. Any value
                // starting with http, which also covers https, is kept as it is.
                String avatarUrl = score.getUser().getAvatarUrl().startsWith("http") ?
                        score.getUser().getAvatarUrl() :
                        "http:" + score.getUser().getAvatarUrl(); // avatarUrl can lack the http protocol

                ImageLoader.getInstance().cancelDisplayTask(imageViewAvatar);
                ImageLoader.getInstance().displayImage(avatarUrl, imageViewAvatar, imageOptions);
            }

            // Avatar username
            if (textViewUserName != null && score.getUser() != null) {
                // The by_username string resource is used as a format pattern, with the user's
                // name as its argument.
                String username = String.format(getContext().getString(R.string.by_username), score.getUser().getName());
                textViewUserName.setText(username);
            }
        }
    }
}
