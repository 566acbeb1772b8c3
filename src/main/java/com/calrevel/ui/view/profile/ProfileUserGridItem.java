/*
 * A card that shows one user's avatar, name and point count, and opens that user's profile when
 * tapped. After inflation, onFinishInflate binds the child views and builds the image options.
 * setUser then stores the user and fills the views through bindData, and the click listener set in
 * every constructor reads that same stored user. setUser must come after inflation, because
 * bindData uses both the bound views and the options.
 */
package com.calrevel.ui.view.profile;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.calrevel.bass.R;
import com.calrevel.model.User;
import com.calrevel.utils.display.RoundedFadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class ProfileUserGridItem extends CardView {

    @Bind(R.id.image)
    ImageView imageView;

    @Bind(R.id.text)
    TextView textViewName;

    @Bind(R.id.textPoint)
    TextView textViewPoint;

    /**
     * User loaded in this view.
     */
    User user;

    /**
     * The display options used to draw the image of the entity.
     */
    DisplayImageOptions displayOptions;

    public ProfileUserGridItem(Context context) {
        super(context);
        initClickListener();
    }

    public ProfileUserGridItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        initClickListener();
    }

    public ProfileUserGridItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initClickListener();
    }

    private void initClickListener() {
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // A tap does nothing until a user is set; the avatar view is passed along with the
                // user.
                if (user != null)
                    user.openProfile(getContext(), imageView);
            }
        });
    }

    private void bindData() {
        // A null user leaves the views showing whatever they held before.
        if (user != null) {

            // Clear the previous image before loading the new one
            imageView.setImageBitmap(null);
            // Cancelling any pending load for this view keeps an earlier user's avatar from
            // arriving after the new one is requested.
            ImageLoader.getInstance().cancelDisplayTask(imageView);
            ImageLoader.getInstance().displayImage(user.getFullAvatarUrl(), imageView, displayOptions);
            textViewName.setText(user.getName());

            //Point number and text
            int pointNumber = user.getPoints();
            // Zero points uses its own string instead of the plural resource; otherwise, for
            // example, 3 points goes through the quantity string with 3 as both the count and the
            // format argument.
            String pointText = user.getPoints() == 0 ? getContext().getString(R.string.no_point) :
                    getResources().getQuantityString(R.plurals.points, pointNumber, pointNumber);
            textViewPoint.setText(pointText);
        }
    }

    public ImageView getImageView() {
        return imageView;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ButterKnife.bind(this);

        displayOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(false)
                .cacheOnDisk(true)
                .showImageOnLoading(R.drawable.ic_jellyfish_placeholder_70dp)
                .showImageOnFail(R.drawable.ic_jellyfish_placeholder_70dp)
                .showImageForEmptyUri(R.drawable.ic_jellyfish_placeholder_70dp)
                .displayer(new RoundedFadeInBitmapDisplayer(true))
                .build();
    }

    public void setUser(User user) {
        // Passing the same user object again skips the reload; a different object rebinds even if
        // its data is equal.
        if (this.user != user) {
            this.user = user;
            bindData();
        }
    }
}
