/*
 * Card for one collection, with cover, avatar, name, description, and follow and explore buttons.
 * setCollection binds the data and starts the image loads. Explore opens CollectionActivity with
 * the avatar view as the transition image. Follow toggles the state through SongbookFollowService,
 * which reports back to this view as its listener. The local flag and the button label flip before
 * the request; onError reverts them, and onFollowChanged sets them from the reply.
 */
package com.calrevel.ui.view.adapterItem;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calrevel.auth.AuthHelper;
import com.calrevel.bass.R;
import com.calrevel.model.Collection;
import com.calrevel.rest.api.SongbookFollowListener;
import com.calrevel.rest.api.SongbookFollowService;
import com.calrevel.ui.activity.AuthActivity;
import com.calrevel.ui.activity.CollectionActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

public class CollectionGridItemView extends CardView implements SongbookFollowListener {

    @Bind(R.id.image)
    ImageView imageView;

    @Bind(R.id.imageCover)
    ImageView imageViewCover;

    @Bind(R.id.collectionName)
    TextView textViewCollectionName;

    @Bind(R.id.collectionDesc)
    TextView textViewCollectionDesc;

    @Bind(R.id.buttonFollow)
    Button buttonFollow;

    /**
     * Null until setCollection runs; both button handlers read it, so clicks before binding would
     * throw.
     */
    Collection collection;

    /**
     * Built during field initialization with this view's Context; the constructor then registers
     * this view as the service's listener.
     */
    SongbookFollowService collectionService = new SongbookFollowService(getContext());

    public CollectionGridItemView(Context context) {
        this(context, null);
    }

    public CollectionGridItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CollectionGridItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        collectionService.setListener(this);
    }

    public ImageView getImageView() {
        return imageView;
    }

    @OnClick(R.id.buttonExplore)
    public void onButtonExploreClick() {
        CollectionActivity.openWithTransition(getContext(), collection, imageView);
    }

    @OnClick(R.id.buttonFollow)
    public void onButtonFollowClick() {
        // Without an account no request is sent and the follow state stays unchanged; AuthActivity
        // opens instead.
        boolean hasAccount = AuthHelper.hasAccount(getContext());
        if(hasAccount) {
            if(collection.isFollowing()) {
                // The label and the local flag flip together, so the next click sends the opposite
                // request. They flip before the request, because an offline one fails at once.
                buttonFollow.setText(R.string.Follow);
                collection.setFollowing(false);
                collectionService.unfollowSongbook(collection);
            } else {
                buttonFollow.setText(R.string.Unfollow);
                collection.setFollowing(true);
                collectionService.followSongbook(collection);

            }
        } else {
            AuthActivity.start(getContext());
        }
    }

    @Override
    public void onError(String error) {
        // A refused request puts the label and the flag back.
        onFollowChanged(!collection.isFollowing());
    }

    @Override
    public void onFollowChanged(boolean followed) {
        // Keeps the model flag and the label in step. The service's callback and onError both pass
        // through here.
        collection.setFollowing(followed);
        buttonFollow.setText(followed ? R.string.Unfollow : R.string.Follow);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ButterKnife.bind(this);
    }

    public void setCollection(Collection collection) {
        // Same-object check: rebinding the instance already shown is skipped, so a label changed
        // by the follow button stays as it is. A new instance always rebinds.
        if(this.collection != collection) {
            this.collection = collection;
            textViewCollectionName.setText(collection.getName());
            // The description comes from the description2 field, not from a getter.
            textViewCollectionDesc.setText(collection.description2);
            // Clears any previous bitmap so a recycled card shows nothing until the new images
            // arrive.
            if(imageView.getDrawable() != null) {
                imageView.setImageBitmap(null);
            }
            if(imageViewCover.getDrawable() != null) {
                imageViewCover.setImageBitmap(null);
            }
            // Cancels both pending loads first, so a slow, earlier load cannot overwrite the new
            // images.
            ImageLoader.getInstance().cancelDisplayTask(imageView);
            ImageLoader.getInstance().cancelDisplayTask(imageViewCover);
            ImageLoader.getInstance().displayImage(collection.getCoverUrl(), imageViewCover);
            // A collection without an avatar leaves the avatar view cleared.
            if (collection.hasAvatarImage()) {
                ImageLoader.getInstance().displayImage(collection.getAvatarUrl(), imageView);
            }
            // The label shows the action the next click will take: Unfollow while following,
            // Follow otherwise.
            buttonFollow.setText(collection.isFollowing() ? R.string.Unfollow : R.string.Follow);
        }
    }
}
