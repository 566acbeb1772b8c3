/*
 * Screen with two modes chosen by the "Collection" intent extra. With the extra it shows one
 * collection's songbooks, cover, avatar, title and a follow button. Without it, it lists all
 * collections and removes the follow button. Following is optimistic: a tap flips the local flag
 * and calls SongbookFollowService. The service's callback either confirms the new state or reports
 * an error, which flips the flag back.
 */
package com.calrevel.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calrevel.JellyApp;
import com.calrevel.auth.AuthHelper;
import com.calrevel.bass.R;
import com.calrevel.model.Collection;
import com.calrevel.rest.api.SongbookFollowListener;
import com.calrevel.rest.api.SongbookFollowService;
import com.calrevel.ui.fragment.CollectionListFragment;
import com.calrevel.ui.fragment.songbook.SongbookListFragment;
import com.calrevel.utils.TransitionUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

public class CollectionActivity extends BaseActivity implements SongbookFollowListener {

    @Bind(R.id.imageViewAvatar) ImageView imageViewAvatar;
    @Bind(R.id.imageViewCover) ImageView imageViewCover;
    @Bind(R.id.textViewTitle) TextView textViewTitle;
    @Bind(R.id.toolbar) Toolbar toolbar;
    @Bind(R.id.buttonFollow) FloatingActionButton buttonFollow;
    @Bind(R.id.rootView) View rootView;
    /**
     * Follow service that reports back to this activity through onFollowChanged and onError.
     */
    SongbookFollowService presenter;
    /**
     * Null in the list-of-collections mode.
     */
    Collection collection;

    /**
     * Shows the unfollow icon while following and the follow icon otherwise; with no collection
     * the button is hidden.
     */
    private void updateFollowButton() {
        if (collection != null) {
            buttonFollow.setImageResource(collection.isFollowing() ? R.drawable.ic_unfollow_collection_white : R.drawable.ic_follow_collection_white);
        } else {
            buttonFollow.setVisibility(View.GONE);
        }
    }

    public static void open(Context context, Collection collection) {
        // With a null avatar view the transition helper gets no shared element.
        openWithTransition(context, collection, null);
    }

    /**
     * Precondition: context must be an Activity, because it is cast for the transition. The
     * collection travels in the intent under the "Collection" key that onCreate checks.
     */
    public static void openWithTransition(Context context, Collection collection, ImageView avatarView) {
        Intent intent = new Intent(context, CollectionActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("Collection", collection);
        intent.putExtras(bundle);
        TransitionUtils.startWithTransition((Activity) context, intent, context.getString(R.string.transition_profile_avatar), avatarView);
    }

    /**
     * Reverts the optimistic toggle. For example, the user was not following and tapped, setting
     * the flag to true; when the request fails it goes back to false and the error is shown in a
     * snackbar.
     */
    @Override
    public void onError(String error) {
        if (collection != null) {
            collection.setFollowing(!collection.isFollowing());
        }
        updateFollowButton();
        Snackbar.make(rootView, error, Snackbar.LENGTH_SHORT).show();
    }

    @Override
    public void onFollowChanged(boolean isFollowing) {
        // Assumes a collection is loaded; only the single-collection mode keeps the follow button
        // that starts these requests.
        collection.setFollowing(isFollowing);
        updateFollowButton();
    }

    /**
     * The flag is changed before the request so the icon reflects the tap at once; onFollowChanged
     * or onError settles it later. Users without an account are sent to login instead.
     */
    @OnClick(R.id.buttonFollow)
    public void onButtonFollowClick() {
        if (AuthHelper.hasAccount(this)) {
            if (collection.isFollowing()) {
                collection.setFollowing(false);
                presenter.unfollowSongbook(collection);
            } else {
                collection.setFollowing(true);
                presenter.followSongbook(collection);
            }
        } else {
            AuthActivity.start(this);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before binding so the required views can be found.
        setContentView(R.layout.collection_activity);
        ButterKnife.bind(this);
        // The toolbar field only exists after binding; setting it also triggers the base class's
        // title styling.
        setSupportActionBar(toolbar);

        JellyApp.logScreen(this, "collection");

        presenter = new SongbookFollowService(this);
        presenter.setListener(this);

        // Safe to call here because the toolbar was just set as the action bar.
        getSupportActionBar().setDefaultDisplayHomeAsUpEnabled(true);

        // The extra decides the mode; openWithTransition always adds it.
        if (getIntent().hasExtra("Collection")) {
            collection = getIntent().getExtras().getParcelable("Collection");
            SongbookListFragment fragment = SongbookListFragment.newInstance(collection, true);
            getSupportFragmentManager().beginTransaction().add(R.id.container, fragment).commit();
            textViewTitle.setText(collection.getName());
            ImageLoader.getInstance().displayImage(collection.getCoverUrl(), imageViewCover);
            ImageLoader.getInstance().displayImage(collection.getAvatarUrl(), imageViewAvatar);
            updateFollowButton();
            JellyApp.logEvent(this, "Collection_page visit", new String[][]{{"Collection_name", collection.getName()}});
        } else {
            JellyApp.logEvent(this, "view collections");
            getSupportFragmentManager().beginTransaction().add(R.id.container, new CollectionListFragment()).commit();
            ((ViewGroup) buttonFollow.getParent()).removeView(buttonFollow);
            this.textViewTitle.setText(getResources().getString(R.string.Collections));
            this.imageViewAvatar.setImageResource(R.drawable.ic_collections_white);
        }

    }
}
