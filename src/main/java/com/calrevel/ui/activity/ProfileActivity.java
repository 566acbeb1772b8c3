/*
 * Shows a user's or artist's profile: avatar and cover images, title, counts line, follow button,
 * a tabbed pager, and, on the signed-in user's own profile, a save button that slides off-screen
 * as the pager leaves the first tab. The profile comes from saved state or from intent extras (a
 * ready profile, an artist id to fetch, or a profile passed from a web link). UserService or
 * ArtistService then refresh it, and their callbacks replace the profile field and redraw. Every
 * display path goes through loadProfile, which reads the shared profile field, so that field must
 * be set before loadProfile runs. Saving goes through the event bus: a tap posts ScoreEvent, and
 * UserEvent or StopEvent ends the spinner.
 */
package com.calrevel.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LevelListDrawable;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.appindexing.Action;
import com.google.android.gms.appindexing.AppIndex;
import com.google.android.gms.common.api.GoogleApiClient;
import com.calrevel.JellyApp;
import com.calrevel.auth.AuthHelper;
import com.calrevel.bus.EventBus;
import com.calrevel.bass.R;
import com.calrevel.events.ScoreEvent;
import com.calrevel.events.StopEvent;
import com.calrevel.events.UserEvent;
import com.calrevel.model.Artist;
import com.calrevel.model.User;
import com.calrevel.rest.api.ArtistCallback;
import com.calrevel.rest.api.ArtistService;
import com.calrevel.rest.api.ArtistUserService;
import com.calrevel.rest.api.UserCallback;
import com.calrevel.rest.api.UserService;
import com.calrevel.rest.service.BillingClient;
import com.calrevel.ui.adapter.a.ProfilePagerAdapter;
import com.calrevel.ui.displayer.ProfileDisplayer;
import com.calrevel.ui.drawable.CircularProgressBuilder;
import com.calrevel.ui.drawable.CircularProgressDrawable;
import com.calrevel.ui.view.CircularProgressBar;
import com.calrevel.ui.view.SlidingTabLayout;
import com.calrevel.ui.view.profile.CoverImageView;
import com.calrevel.utils.DimensionUtils;
import com.calrevel.utils.ErrorLogger;
import com.calrevel.utils.PremiumStore;
import com.calrevel.utils.SyncScheduler;
import com.calrevel.utils.ViewUtils;
import com.calrevel.utils.display.RoundedFadeInBitmapDisplayer;
import com.calrevel.utils.notification.NotificationScheduler;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.squareup.otto.Subscribe;

/**
 * The activity is its own listener for pager scrolling and for user and artist fetch results;
 * onDestroy detaches both service listeners.
 */
public class ProfileActivity extends BaseActivity implements ViewPager.OnPageChangeListener, UserCallback, ArtistCallback {

    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.appbar)
    AppBarLayout appBarLayout;

    @Bind(R.id.textViewTitle)
    TextView textViewTitle;

    @Bind(android.R.id.progress)
    CircularProgressBar progressTop;
    @Bind(R.id.progressBottom)
    CircularProgressBar progressBottom;
    @Bind(R.id.textViewInfo)
    TextView textViewInfo;
    @Bind(R.id.buttonFollow)
    ImageButton buttonFollow;
    @Bind(R.id.buttonSaveProfile)
    Button buttonSaveProfile;

    @Bind(R.id.imageViewAvatar)
    ImageView imageViewAvatar;
    @Bind(R.id.imageViewCover)
    CoverImageView imageViewCover;

    @Bind(R.id.slidingTabs)
    SlidingTabLayout slidingTabLayout;
    @Bind(R.id.viewPager)
    ViewPager viewPager;

    @Bind(R.id.container)
    CoordinatorLayout coordinatorLayout; //layout for the save button's fly-out

    /**
     * Holds either a User or an Artist; onButtonFollowClick casts it to Artist whenever it is not
     * a User.
     */
    ProfileDisplayer profile;
    ArtistUserService followService;
    ArtistService artistService;
    UserService userService;

    ProfilePagerAdapter pagerAdapter;

    DisplayImageOptions avatarOptions, coverOptions;

    BillingClient premiumService;

    private GoogleApiClient apiClient;

    /**
     * True while an app-index view is open, so that each onStart/onStop cycle has at most one
     * start matched by one end.
     */
    boolean indexed = false;
    /**
     * The distance in pixels the save button moves down to leave the screen; it stays 0 until
     * computed.
     */
    float translationRange;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered first so save results can reach this activity; it is unregistered in
        // onDestroy.
        EventBus.getInstance().register(this);
        premiumService = new BillingClient(this);

        setContentView(R.layout.profile_activity);
        // This call fills the bound fields, so every view access below must come after it.
        ButterKnife.bind(this);

        apiClient = new GoogleApiClient.Builder(this).addApi(AppIndex.APP_INDEX_API).build();

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);

        buildDisplayOptions();

        followService = new ArtistUserService(this);
        artistService = new ArtistService(this);
        artistService.setListener(this);

        userService = new UserService(this);
        userService.setUserListener(this);

        // After recreation the saved profile is shown at once with the top spinner hidden; a fresh
        // start resolves the profile from the intent instead.
        if (savedInstanceState != null) {
            ViewUtils.hideView(progressTop);
            loadProfile(savedInstanceState, true);
        } else
            loadFromIntent();

        JellyApp.logDeepLink(this, getIntent().getData());
    }

    /**
     * With a non-null bundle it restores the profile from the bundle and falls back to the intent
     * when none was saved. With null it draws whatever profile already holds, which must then be
     * non-null. initPagerState decides whether a new pager adapter is built; false refreshes only
     * the header.
     */
    private void loadProfile(Bundle savedInstanceState, boolean initPagerState) {
        if (savedInstanceState != null) {
            this.profile = (ProfileDisplayer) savedInstanceState.getParcelable("profile");

            if (profile == null) {
                loadFromIntent();
                return;
            } else {
                // The button's position is unknown until layout, so the range is computed after
                // the first layout pass. The listener removes itself so it runs once, and if the
                // restored pager is past the first tab the button is moved off-screen at once.
                buttonSaveProfile.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    //layout for the save button's fly-out
                    @Override
                    public void onGlobalLayout() {
                        buttonSaveProfile.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        computeTranslationRange();

                        if (viewPager.getCurrentItem() != 0)
                            buttonSaveProfile.setTranslationY(translationRange);
                    }
                });
            }
        }

        updateFollowButton();
        // Only the signed-in user's own profile shows the save button.
        buttonSaveProfile.setVisibility(isOwnProfile() ? View.VISIBLE : View.GONE);

        ImageLoader.getInstance().displayImage(profile.getFullAvatarUrl(), imageViewAvatar, avatarOptions);

        // The cover view's tag holds the last getCoverUrl() value shown, so a reload with the same
        // value does not restart the cover fade.
        if (!profile.getCoverUrl().equals(imageViewCover.getTag())) {
            ImageLoader.getInstance().displayImage(profile.getCoverUrl(), imageViewCover, coverOptions);
            imageViewCover.setTag(profile.getCoverUrl());
        }

        String title = profile.getTitle();
        textViewTitle.setText(title);
        textViewInfo.setText(profile.getCountsLine(this));

        if (initPagerState) {
            pagerAdapter = new ProfilePagerAdapter(this, profile);
            // The limit equals the page count, so every tab stays alive and switching tabs does
            // not rebuild any of them.
            viewPager.setOffscreenPageLimit(pagerAdapter.getCount());
            viewPager.setAdapter(pagerAdapter);
            slidingTabLayout.setOnPageChangeListener(this);
            slidingTabLayout.setSelectedIndicatorColors(ContextCompat.getColor(this, R.color.blue_calrevel));
            slidingTabLayout.setDividerColors(Color.WHITE);
            slidingTabLayout.setViewPager(viewPager);
        }
    }

    private void reloadProfile(boolean initPagerState) {
        loadProfile(null , initPagerState);
    }

    /**
     * The result arrives in onArtistLoaded or onArtistError, and both hide the top spinner again.
     */
    private void fetchArtist(String artistId) {
        ViewUtils.showView(progressTop);
        artistService.fetchArtist(artistId);
    }

    /**
     * Sources are tried in order: a parcelled profile, then an artist id to fetch, then a profile
     * from a web link. With only an id, nothing is drawn yet, and the optional name extra fills
     * the title until the artist arrives.
     */
    private void loadFromIntent() {
        profile = getIntent().getParcelableExtra("profile");

        if (profile == null) {
            String artistId = getIntent().getStringExtra("artistId");
            String artistName = getIntent().getStringExtra("artistName");
            if (artistId != null) {
                fetchArtist(artistId);
                if (artistName != null) textViewTitle.setText(artistName);
            } else {
                loadFromWebIntent();
            }
        } else {
            if (profile instanceof User) {
                ViewUtils.showView(progressTop);
                userService.fetchUser((User) profile);
            } else {
                JellyApp.trackView(this, "artist");
                ViewUtils.showView(progressTop);
                artistService.requestArtist(profile.getResourceUri());
            }

            // The cached parcelled profile is drawn right after the refresh request is sent; the
            // callback redraws later with the fetched copy.
            showProfile();
        }
    }

    /**
     * If neither web extra is present, profile stays null: nothing is drawn and no request is
     * made.
     */
    private void loadFromWebIntent() {
        //page from browser with artist site
        profile = getIntent().getParcelableExtra("artistFromWeb");

        if (profile != null) {
            showProfile();
            ViewUtils.hideView(progressTop);
            // Menu items depend on the profile, so the menu is rebuilt now that one exists.
            invalidateOptionsMenu();
        } else {
            //page from browser with user site
            profile = getIntent().getParcelableExtra("userFromWeb");
            if (profile != null) {
                ViewUtils.hideView(progressTop);
                showProfile();
                invalidateOptionsMenu();
            }
        }
    }

    /**
     * This needs a profile for the index action, and indexed blocks a second start until onStop
     * ends the first. It is called from onStart and from both load callbacks, because the profile
     * may only arrive after onStart.
     */
    private void startAppIndexing() {
        if (profile != null && !indexed) {
            AppIndex.AppIndexApi.start(apiClient, createAppIndexAction());
            indexed = true;
        }
    }

    /**
     * The button stays disabled until onUserRefreshed or onUserUpdateFailed enables it again, so
     * no second save can be tapped while one is pending.
     */
    @OnClick(R.id.buttonSaveProfile)
    public void onButtonSaveProfileClick() {
        buttonSaveProfile.setEnabled(false);
        // The save is requested only by posting ScoreEvent; the outcome comes back as UserEvent or
        // StopEvent.
        EventBus.getInstance().post(new ScoreEvent());
        showSaveProgress();
    }

    private void showProfile() {
        loadProfile(null, true);
    }

    /**
     * Both option sets cache on disk but not in memory, and each uses its own placeholders for
     * empty and failed URIs. The cover also shows image_cover while loading and fades in over 300
     * ms whether the image comes from network, disk or memory.
     */
    private void buildDisplayOptions() {
        avatarOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(false)
                .showImageForEmptyUri(R.drawable.ic_jellyfish_placeholder_70dp)
                .showImageOnFail(R.drawable.ic_jellyfish_placeholder_70dp)
                .displayer(new RoundedFadeInBitmapDisplayer(DimensionUtils.dpToPx(this, 2), Color.WHITE))
                .cacheOnDisk(true).build();

        coverOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(false)
                .showImageOnLoading(R.drawable.image_cover)
                .showImageForEmptyUri(R.drawable.placeholder_logo_calrevel)
                .showImageOnFail(R.drawable.placeholder_logo_calrevel)
                .displayer(new FadeInBitmapDisplayer(300, true, true, true))
                .cacheOnDisk(true).build();
    }

    /**
     * The spinner becomes the button's left compound drawable, which is the slot stopSaveProgress
     * checks.
     */
    private void showSaveProgress() {
        CircularProgressDrawable progressDrawable = new CircularProgressBuilder(this)
                .setColor(Color.WHITE)
                .setSweepSpeed(1f)
                .setRotationSpeed(1f)
                .setStrokeWidth(DimensionUtils.dpToPx(2))
                .setMinSweepAngle(20)
                .setMaxSweepAngle(300)
                .build();
        buttonSaveProfile.setCompoundDrawables(progressDrawable, null, null, null);
        progressDrawable.setAutoRunning(true);
    }

    /**
     * The spinner's animators run until stopped, even once it is off the button.
     */
    private void stopSaveProgress() {
        // Index 0 is the left slot. The instanceof check makes this a no-op when no spinner is
        // there, for example when a result event arrives without a prior tap.
        Drawable spinner = buttonSaveProfile.getCompoundDrawables()[0];
        if (spinner instanceof CircularProgressDrawable) ((CircularProgressDrawable) spinner).stop();
    }

    private void shareProfile() {
        Intent share = new Intent(Intent.ACTION_SEND);

        share.setType("text/plain");

        // The subject and the chooser title come from string resources; only the URL changes per
        // profile.
        share.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.Profile_on_Calrevel));
        // onPrepareOptionsMenu removes the share item when getWebPageUrl() is empty, so the text
        // never ends with an empty value.
        share.putExtra(Intent.EXTRA_TEXT, getString(R.string.check_out_this_profile) + " " + profile.getWebPageUrl());

        startActivity(Intent.createChooser(share, getString(R.string.Share)));
    }

    /**
     * Does nothing when signed out, so the menu item has no effect without an account.
     */
    private void confirmLogout() {
        if (AuthHelper.hasAccount(this)) {
            new AlertDialog.Builder(this)
                    .setMessage(getString(R.string.Are_you_sure_you_want_to_logout))
                    .setPositiveButton(getString(R.string.Yes), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Clears the error logger's user id, token and logged-in flag before
                            // the account is removed.
                            ErrorLogger.setUserId(null);
                            ErrorLogger.setAuthToken(null);
                            ErrorLogger.putBoolean("isLogged", false);
                            JellyApp.trackEvent(ProfileActivity.this, R.string.category_event_button, R.string.action_click, R.string.event_confirm_logout);
                            JellyApp.trackUserProperties(ProfileActivity.this, new String[] {"isLogged", "false"}, new String[] {"isPremium", "false"});
                            AuthHelper.logout(ProfileActivity.this);
                            // The own-profile tab goes with the account; the pager hears it before a late tab answer lays it out.
                            pagerAdapter.notifyDataSetChanged();
                            SyncScheduler.startCleanupThread();
                            finish();
                            Toast.makeText(ProfileActivity.this, getString(R.string.you_have_been_succesfully_log_out), Toast.LENGTH_LONG).show();
                        }
                    })
                    .setNegativeButton(getString(R.string.No), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            JellyApp.trackEvent(ProfileActivity.this, R.string.category_event_button, R.string.action_click, R.string.event_cancel_logout);
                        }
                    })
                    .show();
        }
    }

    /**
     * Own profiles never show the follow button. When signed in and isFollowed() is null, the
     * button is not touched. Signed-out users see it so a tap can lead to sign-in.
     */
    private void updateFollowButton() {
        if (!isOwnProfile()) {
            if (AuthHelper.hasAccount(this)) {
                if (profile.isFollowed() != null) {
                    // The appear animation plays only when the button was INVISIBLE, not when it
                    // was GONE or already VISIBLE, so repeated updates on a shown button do not
                    // replay it.
                    int oldVisibility = buttonFollow.getVisibility();
                    buttonFollow.setVisibility(View.VISIBLE);
                    if (oldVisibility == View.INVISIBLE) {
                        Animation anim = AnimationUtils.loadAnimation(this, R.anim.button_follow_appear);
                        buttonFollow.startAnimation(anim);
                    }
                    // isFollowed() was checked non-null above, so unboxing it here and at setLevel
                    // cannot throw.
                    buttonFollow.setSelected(profile.isFollowed());
                    Drawable drawable = buttonFollow.getDrawable();
                    if (drawable != null) {
                        if (drawable instanceof LevelListDrawable) {
                            ((LevelListDrawable) drawable).setEnterFadeDuration(300);
                            ((LevelListDrawable) drawable).setExitFadeDuration(300);
                        }
                        // Level 1 means followed and 0 means not followed; jumpToCurrentState
                        // skips the transition so the new level shows at once.
                        drawable.setLevel(profile.isFollowed() ? 1 : 0);
                        drawable.jumpToCurrentState();
                    }
                }
            } else {
                int oldVisibility = buttonFollow.getVisibility();
                buttonFollow.setVisibility(View.VISIBLE);
                if (oldVisibility == View.INVISIBLE) {
                    Animation anim = AnimationUtils.loadAnimation(this, R.anim.button_follow_appear);
                    buttonFollow.startAnimation(anim);
                }
            }
        }
    }

    /**
     * A null isFollowed() counts as not followed. The flag and button are updated before the
     * request is sent.
     */
    public void onButtonFollowClick(View view) {
        // Example: isFollowed() null gives newStatus true, so the button turns selected and
        // followUser or followArtist is called.
        if (AuthHelper.hasAccount(this)) {
            boolean newStatus;
            if (profile.isFollowed() == null || profile.isFollowed() == false)
                newStatus = true;
            else
                newStatus = false;
            profile.setFollowed(newStatus);
            updateFollowButton();
            if (profile instanceof User) {
                if (newStatus) {
                    JellyApp.trackEvent(this, R.string.category_event_button, R.string.action_click, R.string.event_profile_follow_user);
                    followService.followUser((User) profile);
                } else {
                    JellyApp.trackEvent(this, R.string.category_event_button, R.string.action_click, R.string.event_profile_unfollow_user);
                    followService.unfollowUser((User) profile);
                }
            } else {
                if (newStatus) {
                    // Any profile that is not a User is treated as an Artist here.
                    followService.followArtist((Artist) profile);
                    JellyApp.trackEvent(this, R.string.category_event_button, R.string.action_click, R.string.event_profile_follow_artist);
                } else {
                    followService.unfollowArtist((Artist) profile);
                    JellyApp.trackEvent(this, R.string.category_event_button, R.string.action_click, R.string.event_profile_unfollow_artist);
                }
            }
        } else {
            // A signed-out tap opens sign-in with an explanation and leaves the follow state
            // unchanged.
            AuthActivity.start(this, getString(R.string.To_follow_someone_you_must_be_logged_in));
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.profile, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case R.id.action_share:
                JellyApp.trackEvent(this, R.string.category_event_button, R.string.action_click, R.string.event_actionbar_profile_share);
                shareProfile();
                return true;
            case R.id.action_logout:
                JellyApp.trackEvent(this, R.string.category_event_button, R.string.action_click, R.string.event_actionbar_profile_logout);
                confirmLogout();
                return true;
            case R.id.cancel_premium:
                // The cancellation is sent for the signed-in user's id, whatever profile is shown;
                // the menu only offers it on the user's own profile.
                premiumService.cancelSubscription(AuthHelper.getUserId(this));
                Toast.makeText(ProfileActivity.this, getString(R.string.Cancellation_was_sent_can_use_premium_until_the_end), Toast.LENGTH_LONG).show();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Logout and premium cancellation appear only on the signed-in user's own profile,
        // cancellation also needs premium, and share needs a non-empty web page URL.
        if (AuthHelper.isNotOwnProfile(this, this.profile))
            menu.removeItem(R.id.action_logout);
        if (profile == null || TextUtils.isEmpty(profile.getWebPageUrl()))
            menu.removeItem(R.id.action_share);
        if (PremiumStore.lacksPremium(this) || AuthHelper.isNotOwnProfile(this, this.profile)) {
            menu.removeItem(R.id.cancel_premium);
        }
        return true;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // loadProfile reads this back in onCreate; a null profile saved here makes recreation fall
        // back to the intent.
        outState.putParcelable("profile", profile);
    }

    @Override
    protected void onStart() {
        super.onStart();
        apiClient.connect();
        startAppIndexing();
    }

    @Override
    protected void onStop() {
        super.onStop();

        // The end call uses a freshly built action for the current profile rather than the one
        // passed to start.
        if (indexed) {
            AppIndex.AppIndexApi.end(apiClient, createAppIndexAction());
            indexed = false;
        }

        apiClient.disconnect();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The listeners are cleared so fetch results that arrive late do not call into a destroyed
        // activity.
        if (artistService != null) artistService.setListener(null);
        if (userService != null) userService.setUserListener(null);

        EventBus.getInstance().unregister(this);
    }

    public AppBarLayout getAppBarLayout() {
        return appBarLayout;
    }

    @Subscribe
    public void onUserRefreshed(UserEvent event) {
        buttonSaveProfile.setEnabled(true);
        stopSaveProgress();
        // The spinner was stopped first; this removes it from the button.
        buttonSaveProfile.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
    }

    @Subscribe
    public void onUserUpdateFailed(StopEvent event) {
        buttonSaveProfile.setEnabled(true);
        stopSaveProgress();
        buttonSaveProfile.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Recomputed on every scroll, because layout may not have run yet when the pager first
        // scrolls.
        computeTranslationRange();

        // Only scrolls that start from tab 0 move the button. Example: a range of 200 px at offset
        // 0.5 between tab 0 and tab 1 puts the button 100 px down.
        if (isOwnProfile() && position == 0)
            buttonSaveProfile.setTranslationY(translationRange * positionOffset);
    }

    // Distance the save button travels to slide below the coordinator layout
    final void computeTranslationRange() {
        // getY() includes the button's current translation, so a set range is kept rather than
        // recomputed mid-slide. It is recomputed only while 0 or equal to the coordinator height.
        // Example: height 1000, button Y 900, 10 dp as 30 px gives 130.
        if (translationRange == 0 || translationRange == coordinatorLayout.getHeight())
            translationRange = coordinatorLayout.getHeight() - buttonSaveProfile.getY() + DimensionUtils.dpToPx(10);
    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onArtistLoaded(Artist artist) {
        profile = artist;

        NotificationScheduler.recordEvent(this, 2, artist.getName(), "" + artist.getSongsCount());

        // showProfile builds a new pager adapter each time an artist loads.
        showProfile();

        ViewUtils.hideView(progressTop);
        invalidateOptionsMenu();

        startAppIndexing();
    }

    @Override
    public void onUserLoaded(User user) {
        profile = user;

        // The pager is built only when no adapter exists yet; later user refreshes update the
        // header and keep the current adapter and tab.
        reloadProfile(viewPager.getAdapter() == null);

        ViewUtils.hideView(progressTop);
        invalidateOptionsMenu();

        startAppIndexing();
    }

    @Override
    public void onArtistError(String message) {
        // Errors only show a toast and hide the spinner; whatever profile is already on screen
        // stays.
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
        ViewUtils.hideView(progressTop);
    }

    @Override
    public void onError(String message) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
        ViewUtils.hideView(progressTop);
    }

    public TextView getTitleView() {
        return textViewTitle;
    }

    /**
     * True only when signed in, the profile is a User, and the id in its getResourceUri() is the
     * signed-in user's id.
     */
    public boolean isOwnProfile() {
        boolean isOwnProfile = false;

        if (AuthHelper.hasAccount(this)) {
            String userId = AuthHelper.getUserId(this);

            if (profile != null && profile instanceof User && profile.getResourceUri() != null)
                if (userId.equals(((User) profile).getUserId()))
                    isOwnProfile = true;
        }

        return isOwnProfile;
    }

    /**
     * Moves the bottom spinner up by 1.5 times its height over 300 ms, for example -60 px for a 40
     * px view; showBottomProgress brings it back to 0.
     */
    public void hideBottomProgress() {
        progressBottom.animate()
                .setDuration(300)
                .setInterpolator(new AccelerateDecelerateInterpolator())
                .translationY(-1.5f * progressBottom.getHeight())
                .start();
    }

    public void showBottomProgress() {
        progressBottom.animate()
                .setDuration(300)
                .setInterpolator(new AccelerateDecelerateInterpolator())
                .translationY(0f)
                .start();
    }

    /**
     * Returns null when there is no profile. Both callers reach it only once a profile has
     * existed: startAppIndexing checks profile, and onStop requires indexed.
     */
    public Action createAppIndexAction() {
        Action action = null;

        if (profile != null) {
            String title = profile.getTitle();
            com.google.android.gms.appindexing.Thing object = new com.google.android.gms.appindexing.Thing.Builder()
                    .setName(title)
                    .setDescription("Artist sheet music on Scoreloft")
                    .setUrl(profile.getAppIndexUri())
                    .build();
            action = new Action.Builder(Action.TYPE_VIEW)
                    .setObject(object)
                    .setActionStatus(Action.STATUS_TYPE_COMPLETED)
                    .build();
        }

        return action;
    }
}
