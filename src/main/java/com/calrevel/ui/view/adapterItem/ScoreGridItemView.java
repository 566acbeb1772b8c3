/*
 * Card in a score grid that shows one Score and turns its buttons and popup menu into actions on
 * that score. After inflation, ButterKnife fills the view fields and click handlers. setScore then
 * fills the text, visibility flags and image. The click handlers and menu read the stored score,
 * so setScore must run before any click. The more button builds a menu trimmed to what the score
 * supports, and this view handles the chosen item by starting a profile activity, the share dialog
 * or the songbook dialog.
 */
package com.calrevel.ui.view.adapterItem;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calrevel.JellyApp;
import com.calrevel.auth.AuthHelper;
import com.calrevel.bass.R;
import com.calrevel.model.Score;
import com.calrevel.ui.activity.AuthActivity;
import com.calrevel.ui.activity.ProfileActivity;
import com.calrevel.ui.fragment.ShareDialogFragment;
import com.calrevel.ui.fragment.songbook.AddScoreToSongbookDialogFragment;
import com.calrevel.ui.view.InstrumentIconView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

public class ScoreGridItemView extends CardView implements PopupMenu.OnMenuItemClickListener {
    /**
     * Last score passed to setScore; it is compared by reference to skip rebinding, and every
     * click handler reads it.
     */
    Score score;

    @Bind(R.id.textViewVisibility)
    TextView textViewVisibility;

    @Bind(R.id.image)
    ImageView imageView;

    @Bind(R.id.instruImageView)
    InstrumentIconView instrumentIconView;

    @Bind(R.id.artist_name)
    TextView textViewArtistName;

    @Bind(R.id.song_name)
    TextView textViewSongName;

    @Bind(R.id.dmcaCacheView)
    TextView textViewDmca;

    @Bind(R.id.buttonLearnIt)
    Button buttonLearnIt;

    public ScoreGridItemView(Context context) {
        this(context, null);
    }


    public ScoreGridItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScoreGridItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Binding needs the children to be inflated, so it runs here and not in the constructor;
        // until then every @Bind field is null and setScore would throw.
        ButterKnife.bind(this);
    }


    /**
     * Precondition: score is not null, because its getters are called straight away. Passing the
     * instance that is already set does nothing, so the image is not reloaded.
     */
    public void setScore(Score score) {
        if (this.score != score){
            this.score = score;

            // Learn is offered only for scores without chords content; when hasChordsContent is
            // true the button is hidden with GONE, which frees its space.
            buttonLearnIt.setVisibility(score.hasChordsContent() ? View.GONE : View.VISIBLE);

            // INVISIBLE rather than GONE keeps the DMCA label's space, so the card layout does not
            // shift between scores.
            textViewDmca.setVisibility(score.isDmcaKiller() ? View.VISIBLE : View.INVISIBLE);

            textViewArtistName.setText(score.getArtistName());

            textViewVisibility.setText(score.getViewsText());

            // Clearing the old bitmap first stops the previous score's image from showing until
            // the new one arrives.
            if (imageView.getDrawable() != null){
                imageView.setImageBitmap(null);
            }

            // The colour and both icons are fetched for each new score and captured by the
            // listener below.
            int textColor = ContextCompat.getColor(getContext(), R.color.blue_calrevel_dark);
            Drawable finishDrawable = ContextCompat.getDrawable(getContext(), R.drawable.ic_visibility_white_18dp);
            Drawable startDrawable = ContextCompat.getDrawable(getContext(), R.drawable.ic_visibility_blue_dark_18dp);
            // Cancelling any pending load on this ImageView stops an older request from finishing
            // later and overwriting the new image.
            ImageLoader.getInstance().cancelDisplayTask(imageView);
            // The listener recolours the views counter so it stays readable over the card image.
            // It shows the dark colour and blue icon while loading, then switches to white ones
            // once the image loads (behind the text) or fails.
            ImageLoader.getInstance().displayImage(score.getImageUrl(), imageView, new ImageLoadingListener() {

                public void onLoadingStarted(String imageUri, View view) {
                    textViewVisibility.setTextColor(textColor);
                    textViewVisibility.setCompoundDrawablesWithIntrinsicBounds(startDrawable, null, null, null);
                }

                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                    textViewVisibility.setTextColor(Color.WHITE);
                    textViewVisibility.setCompoundDrawablesWithIntrinsicBounds(finishDrawable, null, null, null);
                }

                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    textViewVisibility.setTextColor(Color.WHITE);
                    textViewVisibility.setCompoundDrawablesWithIntrinsicBounds(finishDrawable, null, null, null);
                }

                // A cancelled load leaves the counter in whatever colours onLoadingStarted set.
                public void onLoadingCancelled(String imageUri, View view) {
                }
            });

            textViewSongName.setText(score.getSongName());

            instrumentIconView.setScore(score);
        }
    }

    @OnClick(R.id.buttonMenuMore)
    public void onButtonMoreClick(View v){
        PopupMenu popupMenu = new PopupMenu(getContext(), v);
        popupMenu.inflate(R.menu.score_grid_item_menu);

        if (score.getUser() == null){
            //  no user specified. so we hide go to user
            popupMenu.getMenu().removeItem(R.id.action_go_to_user);
        }

        // DMCA-flagged scores lose the play and songbook entries; share and the user and artist
        // entries still depend only on their own checks.
        if (score.isDmcaKiller()){
            popupMenu.getMenu().removeItem(R.id.action_play);
            popupMenu.getMenu().removeItem(R.id.action_add_to_songbook);
        }


        // The artist entry needs an artist id because it is sent as a ProfileActivity extra; both
        // null and an empty id remove it.
        if (TextUtils.isEmpty(score.getArtistId())){
            popupMenu.getMenu().removeItem(R.id.action_go_to_artist);
        }

        // This view receives the chosen item in onMenuItemClick.
        popupMenu.setOnMenuItemClickListener(this);

        popupMenu.show();
        // The event is tracked once each time the menu opens, whichever item is chosen afterwards.
        JellyApp.trackEvent(getContext(), R.string.category_event_button, R.string.action_click, R.string.event_score_item_submenu);
    }


    @OnClick(R.id.buttonListen)
    public void onButtonPlayClick(){
        score.openScore(getContext());
    }

    @OnClick(R.id.buttonLearnIt)
    public void onButtonLearnClick(){
        score.openLearning(getContext());
    }

    /**
     * Each branch logs its own tracking event before it acts. Returning true marks every item as
     * handled, including ids that match no case.
     */
    @Override
    public boolean onMenuItemClick(MenuItem item) {
        Intent intent;
        switch (item.getItemId()){
            case R.id.action_go_to_user:
                JellyApp.trackEvent(getContext(), R.string.category_event_button, R.string.action_click, R.string.event_score_item_submenu_go_user);
                openProfile();
                break;
            case R.id.action_play:
                JellyApp.trackEvent(getContext(), R.string.category_event_button, R.string.action_click, R.string.event_score_item_submenu_play);
                score.openScoreActivity(getContext(), imageView);
                break;
            case R.id.action_share:
                JellyApp.trackEvent(getContext(), R.string.category_event_button, R.string.action_click, R.string.event_score_item_submenu_share);
                intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                // Precondition: the view's context is a FragmentActivity, because its support
                // FragmentManager hosts the share dialog.
                FragmentManager fm = ((FragmentActivity) getContext()).getSupportFragmentManager();
                ShareDialogFragment shareDialogFragment = new ShareDialogFragment();
                shareDialogFragment.share(score, fm);
                break;
            case R.id.action_add_to_songbook:
                JellyApp.trackEvent(getContext(), R.string.category_event_button, R.string.action_click, R.string.event_score_item_submenu_add_to_songbook);
                addToSongbook();
                break;
            // Opens the artist profile from artistId and artistName extras. openProfile passes the
            // whole user object under profile instead, but both start ProfileActivity.
            case R.id.action_go_to_artist:
                JellyApp.trackEvent(getContext(), R.string.category_event_button, R.string.action_click, R.string.event_score_item_submenu_go_artist);
                intent = new Intent(getContext(), ProfileActivity.class);
                intent.putExtra("artistId", score.getArtistId());
                intent.putExtra("artistName", score.getArtistName());
                getContext().startActivity(intent);
        }
        return true;
    }

    /**
     * Only reachable when the menu kept action_go_to_user, which means score.getUser() was not
     * null when the menu was built.
     */
    private void openProfile(){
        Intent intent = new Intent(getContext(), ProfileActivity.class);
        intent.putExtra("profile", score.getUser());
        getContext().startActivity(intent);
    }

    /**
     * Without an account the user is sent to AuthActivity with an explanatory message and no
     * dialog is shown. With an account, the dialog opens only when the context is a
     * FragmentActivity; otherwise nothing happens.
     */
    private void addToSongbook(){
        if (!AuthHelper.hasAccount(getContext())){
            AuthActivity.start((FragmentActivity) getContext(), getContext().getString(R.string.you_must_be_connected_to_add_a_score_to_a_songbook));
            return;
        }

        AddScoreToSongbookDialogFragment dialogFragment = AddScoreToSongbookDialogFragment.newInstance(score);
        if (getContext() instanceof FragmentActivity){
            dialogFragment.show(((FragmentActivity) getContext()).getSupportFragmentManager(), AddScoreToSongbookDialogFragment.class.getName());
        }
    }

    /**
     * Returns the bound image view, which is null until onFinishInflate has run.
     */
    public ImageView getImageView() {
        return imageView;
    }
}
