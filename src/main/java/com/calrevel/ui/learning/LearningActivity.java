/*
 * Runs a practice screen that draws a score as sheet-music lines and plays it against microphone
 * input. onCreate binds views, registers on the event bus and builds the panels and
 * JniScoreManager in setUpViews, then loads the current score. Without paid access it first shows
 * a bundled test score behind a premium prompt. A score with tracks waits for the list container's
 * first layout; one without is fetched by ScoreDetailLoader. Side panels are fragments stacked
 * over a shrunk, dimmed root, and each close path clears overlayShown before popping so
 * onBackStackChanged restores the root.
 */
package com.calrevel.ui.learning;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.text.style.SubscriptSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.BounceInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.vending.billing.util.IabHelper;
import com.android.vending.billing.util.IabResult;
import com.android.vending.billing.util.Inventory;
import com.android.vending.billing.util.SkuDetails;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.rebound.SimpleSpringListener;
import com.facebook.rebound.Spring;
import com.facebook.rebound.SpringConfig;
import com.facebook.rebound.SpringSystem;
import com.google.gson.Gson;
import com.calrevel.JellyApp;
import com.calrevel.bus.EventBus;
import com.calrevel.events.BecomePremiumEvent;
import com.calrevel.events.PauseEvent;
import com.calrevel.events.PlayEvent;
import com.calrevel.bass.R;
import com.calrevel.model.Score;
import com.calrevel.rest.api.ScoreDetailListener;
import com.calrevel.rest.api.ScoreDetailLoader;
import com.calrevel.tuner.TunerCallback;
import com.calrevel.tuner.TunerController;
import com.calrevel.ui.activity.BaseActivity;
import com.calrevel.ui.fragment.score.ResultActionListener;
import com.calrevel.ui.fragment.score.ResultLearningDialogFragment;
import com.calrevel.ui.learning.fragment.LearningSettingsFragment;
import com.calrevel.ui.learning.fragment.LearningSettingsListener;
import com.calrevel.ui.score.JniScoreManager;
import com.calrevel.ui.score.LineAdapter;
import com.calrevel.ui.score.MultiTouchListener;
import com.calrevel.ui.score.ScoreViewListener;
import com.calrevel.ui.score.SheetMusicListener;
import com.calrevel.ui.score.SheetMusicRecyclerView;
import com.calrevel.ui.score.LearningResultListener;
import com.calrevel.ui.view.MicrophoneLevelView;
import com.calrevel.ui.view.ObservableRelativeLayout;
import com.calrevel.ui.view.SizeChangeListener;
import com.calrevel.utils.DimensionUtils;
import com.calrevel.utils.PackageUtils;
import com.calrevel.utils.PremiumStore;
import com.calrevel.utils.ViewUtils;
import com.calrevel.view.InstrumentView;
import com.calrevel.view.NoteView;
import com.squareup.otto.Subscribe;

import java.util.Arrays;
import java.util.List;

import uk.co.chrisjenx.calligraphy.CalligraphyTypefaceSpan;
import uk.co.chrisjenx.calligraphy.TypefaceUtils;

public class LearningActivity extends BaseActivity implements FragmentManager.OnBackStackChangedListener, TunerCallback, ScoreDetailListener, TempoListener, LearningSettingsListener, SegmentSelectionListener, TrackSelectionListener, LearningResultListener, ScoreViewListener, SheetMusicListener, SizeChangeListener {


    @Bind(R.id.rootView) FrameLayout rootView;
    @Bind(android.R.id.progress) ProgressBar progressBar;


    @Bind(R.id.recyclerView) SheetMusicRecyclerView recyclerView;
    @Bind(R.id.secondRootView) RelativeLayout secondRootView;
    @Bind(R.id.bottomBar) ViewGroup bottomBar;
    @Bind(R.id.buttonTempo) ImageButton buttonTempo;
    @Bind(R.id.buttonSelectTracks) ImageButton buttonSelectTracks;
    @Bind(R.id.buttonSegment) ImageButton buttonSelectSegment;
    @Bind(R.id.buttonDisplaySettings) ImageButton buttonDisplaySettings;
    @Bind(R.id.tv_song) TextView textViewTitle;
    @Bind(R.id.tv_artist) TextView textViewArtist;
    @Bind(R.id.textTempo) TextView textViewTempo;
    @Bind(R.id.textError) TextView textViewError;
    @Bind(R.id.listContainerView) ObservableRelativeLayout listContainerView;
    @Bind(R.id.dark_mask_view) View darkView;

    @Bind(R.id.buttonMetronome) ImageButton buttonMetronome;
    @Bind(R.id.buttonPrevious) ImageButton buttonPrevious;
    @Bind(R.id.buttonPlay) ImageButton buttonPlay;
    @Bind(R.id.microLevelView) MicrophoneLevelView microLevelView;
    @Bind(R.id.countdownSwitcher) TextSwitcher textSwitcher;

    @Bind(R.id.stubMicrophone)ViewStub stubMicrophone;
    @Bind(R.id.stubPagerView) ViewStub stubViewPager;
    @Bind(R.id.stubMaskPremium) ViewStub stubPremium;
    /**
     * Null until showInstrumentView inflates its stub the first time; that null check is what
     * keeps the stub from being inflated twice, and hideInstrumentView does nothing while it is
     * still null.
     */
    FrameLayout instrumentContainer;


    InstrumentView instrumentView;
    NoteView noteView;


    JniScoreManager scoreManager;
    ScoreDetailLoader scoreLoader;
    AudioManager.OnAudioFocusChangeListener focusListener;
    HeadphoneReceiver headphoneReceiver;

    TracksSelectionFragment tracksFragment;
    SegmentSelectionFragment segmentFragment;
    LearningTempoSelectionFragment tempoFragment;
    LearningSettingsFragment settingsFragment;

    View microphoneView;
    View tutorialView;
    ViewPager tutorialPager;
    ProgressBar tutorialProgressBar;
    ImageView trackIndicator;
    ImageView segmentIndicator;
    ImageView settingsIndicator;
    ImageView tempoIndicator;
    ImageView playIndicator;

    /**
     * Created with this activity in setUpViews, started by the play button, stopped on every pause
     * or segment result, and stopped and released in onDestroy.
     */
    private TunerController playbackTracker;
    /**
     * True while a side panel is open. shrinkRootWithOverlay sets it before the fragment is added,
     * so the back-stack change from that add does not restore the root; every close path sets it
     * false before popping, so the pop does.
     */
    boolean overlayShown;
    /**
     * True from showTutorial until hideTutorial runs on the first play. While set, tapping the
     * dark mask does not close panels, and panel close handlers move the tutorial pager to a fixed
     * page.
     */
    boolean tutorialShowing;
    /**
     * Cached action bar height in pixels; 0 means not yet resolved, so getActionBarHeight reads
     * the theme again.
     */
    private int actionBarSize;

    /**
     * The real score held back while the premium prompt shows the test score; onBecomePremiumEvent
     * loads it once access is granted.
     */
    Score fallbackScore;
    Button premiumButton;
    View premiumView;


    /**
     * Gives the dark mask the color resolved from the theme's window background attribute, using
     * the resolved data directly as an ARGB color.
     */
    private void applyDarkViewBackground() {
        final TypedValue tv = new TypedValue();
        getTheme().resolveAttribute(android.R.attr.windowBackground, tv, true);
        final int color = tv.data;
        darkView.setBackgroundColor(color);
    }

    /**
     * The flag lives in the "LearningTutoDisplayed" preferences under "LearningTuto" and is
     * written by showTutorial, so the tutorial is offered at most once until app data is cleared.
     */
    private boolean isTutorialNotShown() {
        SharedPreferences prefs = getSharedPreferences("LearningTutoDisplayed", Context.MODE_APPEND);
        return !prefs.getBoolean("LearningTuto", false);
    }

    final void hideTutorial() {
        // The guard makes repeated calls harmless: only the first call after showTutorial starts
        // the fade.
        if (tutorialShowing) {
            tutorialShowing = false;
            ObjectAnimator animator = ObjectAnimator.ofFloat(tutorialView, "alpha", 1, 0);
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // The view may already be gone when the 400 ms fade ends, so it is removed
                    // only if still attached, then dropped so showTutorial's null check sees no
                    // tutorial.
                    if (tutorialView != null) {
                        if (tutorialView.getParent() != null) {
                            rootView.removeView(tutorialView);
                        }
                        tutorialView = null;
                    }
                }
            });
            animator.setDuration(400);
            animator.start();

            // ViewUtils.fadeOutViews is applied here to the play, tracks, settings, tempo and
            // segment buttons.
            ViewUtils.fadeOutViews(buttonPlay, buttonSelectTracks, buttonDisplaySettings,
                    buttonTempo, buttonSelectSegment);
        }
    }


    /**
     * Must run before any score is loaded. loadScore, applyScore and the panel handlers all use
     * the fragments and scoreManager made here. Each panel fragment is created once and reused by
     * showFragment on every open.
     */
    private void setUpViews() {
        tracksFragment = new TracksSelectionFragment();
        tracksFragment.setListener(this);
        segmentFragment = new SegmentSelectionFragment();
        segmentFragment.setSelectionListener(this);
        settingsFragment = new LearningSettingsFragment();
        settingsFragment.setListener(this);
        tempoFragment = new LearningTempoSelectionFragment();
        tempoFragment.setListener(this);
        scoreManager = new JniScoreManager(this);
        scoreManager.setLearningListener(this);
        // The manager receives this activity as learning listener, score listener and context, so
        // its result, line and tempo callbacks all land in the methods below.
        scoreManager.changeHeroMode(2);
        scoreManager.setListener(this);
        listContainerView.setSizeCallback(this);
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        recyclerView.setListener(this);
        applyDarkViewBackground();
        playbackTracker = new TunerController(this);
        // The bottom bar starts pushed below the screen by its own height. The height is only
        // known after layout, so this runs on the first global layout and unregisters itself so
        // later layouts do not push it down again; animateBottomBar later slides it to 0.
        bottomBar.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                bottomBar.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                int height = bottomBar.getHeight();
                bottomBar.setTranslationY(height);
            }
        });
        // Each TextView the switcher swaps in for the countdown text is built here with centered
        // gravity and the countdown size and color from resources.
        textSwitcher.setFactory(new ViewSwitcher.ViewFactory() {
            public View makeView() {
                TextView myText = new TextView(LearningActivity.this);
                myText.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL);
                myText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.learning_countdown_text_size));
                myText.setTextColor(getResources().getColor(R.color.learning_countdown_text_color));
                return myText;
            }
        });
        Animation in = AnimationUtils.loadAnimation(this, R.anim.scale_in_and_alpha);
        Animation out = AnimationUtils.loadAnimation(this, R.anim.scale_out_and_alpha);
        textSwitcher.setInAnimation(in);
        textSwitcher.setOutAnimation(out);
        getFragmentManager().addOnBackStackChangedListener(this);
        // The metronome button starts invisible; onLinesUpdated or the first play after the
        // tutorial fades it in.
        ViewUtils.setAlpha(0.0F, buttonMetronome);
    }

    private int getControlButtonSize() {
        return getResources().getDimensionPixelSize(R.dimen.learning_button_control_size);
    }

    final void animateBottomBarIn() {
        // Each ImageButton or Button child pops in on its own spring from scale 0 to 1, staggered
        // by its child index times 50 ms. For example, child 0 starts at once and child 3 after
        // 150 ms. RelativeLayout children slide to translationY 0 over 300 ms instead, and other
        // child types are left alone.
        final SpringSystem springSystem = SpringSystem.create();
        for (int i = 0; i < bottomBar.getChildCount(); i++) {
            final View v = bottomBar.getChildAt(i);
            if (v instanceof ImageButton || v instanceof Button) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Spring sp = springSystem.createSpring();
                        // Origami tension 6.3 with friction 25 gives the bounce the buttons settle
                        // with at scale 1.
                        SpringConfig config = SpringConfig.fromOrigamiTensionAndFriction(6.3F, 25);
                        sp.setSpringConfig(config);
                        sp.addListener(new SimpleSpringListener() {
                            @Override
                            public void onSpringUpdate(Spring spring) {
                                float value = (float) spring.getCurrentValue();
                                v.setScaleX(value);
                                v.setScaleY(value);
                            }
                        });
                        sp.setCurrentValue(0);
                        sp.setEndValue(1);
                    }
                }, i * 50);
            } else if(v instanceof RelativeLayout) {
                v.animate().translationY(0).setDuration(300).start();
            }
        }
    }


    /**
     * Before Android M the permission is granted at install, so only newer versions need the
     * runtime check.
     */
    final boolean hasMicrophonePermission() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M
                || ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * The score list is padded on both sides, so twice the padding is removed from the drawing
     * width. With 16 px padding, a 1080 px container draws at 1048 px.
     */
    private int getScorePadding() {
        return getResources().getDimensionPixelSize(R.dimen.score_list_view_padding_size) * 2;
    }

    /**
     * Height given to the instrument panel: the root height less the action bar and bottom bar,
     * halved except on a tablet in landscape. For example, 1920 − 168 − 192 = 1560 px, so a phone
     * panel gets 780 px.
     */
    private int computeBottomOffset() {
        int bottomBarMeasuredHeight = bottomBar.getMeasuredHeight();
        int stageHeight = rootView.getHeight() - getActionBarHeight() - bottomBarMeasuredHeight;
        return !isTabletLandscape() ? stageHeight / 2 : stageHeight;
    }

    private boolean isTabletLandscape() {
        return DimensionUtils.isTablet(this) && getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }


    /**
     * Callers pass a listener whose onAnimationStart adds the panel fragment, so overlayShown is
     * already true when the fragment's back-stack change fires.
     */
    private void shrinkRootWithOverlay(AnimatorListenerAdapter listener) {
        overlayShown = true;
        // Shrinks the content to 85% and dims the mask to half alpha. restoreRootFromOverlay
        // reverses both.
        PropertyValuesHolder scale = PropertyValuesHolder.ofFloat("scaleX", 0.85f);
        PropertyValuesHolder scaleY = PropertyValuesHolder.ofFloat("scaleY", 0.85f);
        ObjectAnimator scaleAnim = ObjectAnimator.ofPropertyValuesHolder(secondRootView, scale, scaleY);
        // The mask must be visible before its alpha animates; restoreRootFromOverlay sets it back
        // to GONE.
        darkView.setVisibility(View.VISIBLE);
        ObjectAnimator alphaAnim = ObjectAnimator.ofFloat(darkView, "alpha", 0.5f);
        AnimatorSet setShrink = new AnimatorSet();
        setShrink.addListener(listener);
        setShrink.playTogether(scaleAnim, alphaAnim);
        setShrink.start();
    }

    /**
     * The panel is added over rootView and put on the back stack, so Back, the dark mask and every
     * close handler remove it with popBackStack. Only the enter and pop-exit animations are set;
     * the other two are 0, meaning none.
     */
    private void showFragment(Fragment fragment) {
        FragmentTransaction t = getFragmentManager().beginTransaction();
        t.setCustomAnimations(R.animator.slide_fragment_in, 0, 0, R.animator.slide_fragment_out);
        t.add(R.id.rootView, fragment);
        t.addToBackStack(null);
        t.commit();
    }


    /**
     * Nothing changes when the button is not inflated yet or the SKU details are null, such as
     * when the chosen plan is missing from the inventory. The formatted text is expected to
     * contain a "|", a "/" and the price. The first "|" is made bold and 1.5× size. The price gets
     * the app font and 1.5× size. Everything from the first "/" to the end is shrunk to 0.7× and
     * lowered as subscript.
     */
    private void updatePremiumButtonText(SkuDetails skuDetails) {
        if (premiumButton != null && skuDetails != null) {
            String price = skuDetails.b();
            String content = String.format(getString(R.string.premium_month_button_text), price);
            SpannableString spannableString = new SpannableString(content);
            int firstBarIndex = content.indexOf("|");
            int priceStartIndex = content.indexOf(price);
            int firstSlashIndex = content.indexOf("/");
            spannableString.setSpan(new StyleSpan(Typeface.BOLD), firstBarIndex, firstBarIndex + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new RelativeSizeSpan(1.5f), firstBarIndex, firstBarIndex + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            Typeface font = TypefaceUtils.load(getAssets(), getString(R.string.font_calrevel_jelly));
            spannableString.setSpan(new CalligraphyTypefaceSpan(font), priceStartIndex, priceStartIndex + price.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new RelativeSizeSpan(0.7f), firstSlashIndex, content.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new RelativeSizeSpan(1.5f), priceStartIndex, priceStartIndex + price.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new SubscriptSpan(), firstSlashIndex, content.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            premiumButton.setText(spannableString);
        }
    }

    /**
     * Each event carries a type pair and a score id pair. Before a score reaches the manager, such
     * as while the premium prompt is up, the id is logged as "unavailable".
     */
    private void trackEvent(String what) {
        String[] ids = new String[] { "score id", "unavailable"};
        if (scoreManager != null && scoreManager.getScore() != null) {
            ids = new String[] { "score id", scoreManager.getScore().getScoreId()};
        }
        JellyApp.logEvent(this, what, new String[][]{{"type", "learning"}, ids});
    }

    /**
     * A click slides the bar over 300 ms; otherwise it jumps at once. The end listener pops the
     * buttons in only when asked, so later slides do not replay the spring animation.
     */
    private void animateBottomBar(boolean click, final boolean alsoAnimateImageButtons) {
        bottomBar.clearAnimation();
        long duration = click ? 300 : 0;
        bottomBar.animate().translationY(0).setDuration(duration).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (alsoAnimateImageButtons) {
                    animateBottomBarIn();
                }
            }
        }).start();
    }

    /**
     * Each view gets its own animator loaded from the resource, because one animator instance can
     * only target one view at a time.
     */
    private void animateIndicators(View... views) {
        for (View v : views) {
            ObjectAnimator animator = (ObjectAnimator) AnimatorInflater.loadAnimator(this, R.animator.indicator_translate_y_animator);
            animator.setTarget(v);
            animator.start();
        }
    }

    /**
     * A score that already has tracks, held until the list container is first laid out and its
     * width is known; onScoreLayoutChanged applies it once and clears it.
     */
    Score pendingScore;

    private void loadScore(Score score) {
        // A score with tracks needs no fetch and waits for layout. Otherwise the loader fetches
        // its details and onScoreLoaded applies the result. Title and artist are shown at once in
        // both cases.
        if (score.hasTracks()) {
            pendingScore = score;
            progressBar.setVisibility(View.GONE);
        } else {
            scoreLoader = new ScoreDetailLoader(this);
            scoreLoader.setListener(this);
            scoreLoader.loadScore(score);
        }
        textViewTitle.setText(score.getSongName());
        textViewArtist.setText(score.getArtistName());
        // Without the record-audio permission, the microphone panel is inflated over the screen
        // before anything plays.
        if (!hasMicrophonePermission()) {
            showMicrophonePanel();
        }
    }

    /**
     * The bar is pushed down by the control button size, not by the bar's own height.
     */
    private void hideBottomBar(boolean click) {
        bottomBar.clearAnimation();
        long duration = click ? 300 : 0;
        bottomBar.animate().translationY(getControlButtonSize()).setDuration(duration).start();
    }

    /**
     * Called once from onCreate; a ViewStub can only be inflated once. The test button applies the
     * given score straight away without going through loadScore, and hides the prompt. The price
     * text is filled in later by queryPremiumSkus.
     */
    private void showPremiumPrompt(final Score score) {
        premiumView = stubPremium.inflate();
        trackEvent("learning display test button");
        premiumButton = ButterKnife.findById(premiumView, R.id.buttonPremiumOneMonth);
        premiumButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                launchPurchase();
            }
        });
        Button testButton = ButterKnife.findById(premiumView, R.id.buttonTest);
        queryPremiumSkus();
        testButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                applyScore(score);
                ViewUtils.hide(premiumView);
            }
        });
    }

    /**
     * A score flagged by isDmcaKiller only shows the removed-music error and never reaches the
     * manager. A score without tracks is ignored here. Otherwise the tracks panel and manager
     * receive it first, and the metronome, pitch and staff settings are read back from the manager
     * afterwards so they reflect this score. The drawing is then prepared at the container width
     * minus padding.
     */
    private void applyScore(Score score) {
        if (score.isDmcaKiller()) {
            ViewUtils.fadeIn(textViewError, 400);
            textViewError.setText(R.string.sheet_music_removed);
        } else {
            if (score.hasTracks()) {
                tracksFragment.setScore(score);
                scoreManager.setScore(score);
                buttonMetronome.setSelected(scoreManager.isMetronomeActive());
                settingsFragment.setPitch(scoreManager.getCurrentPitch());
                settingsFragment.setMode(scoreManager.getTabStaffType());
                scoreManager.prepareDraw(listContainerView.getWidth() - getScorePadding());
            }
        }
    }

     /**
      * The plan comes from PremiumStore.pickPremiumPlan, the same choice queryPremiumSkus uses to
      * pick the details shown on the button, so the displayed price belongs to the plan requested
      * here.
      */
     final void launchPurchase() {
        getIabHelper().b(LearningActivity.this,
                PremiumStore.pickPremiumPlan(this),
                3290, LearningActivity.this);
    }

     final void queryPremiumSkus() {
        // Three SKU ids are queried, but the callback only reads the details of the plan
        // PremiumStore picks for this user.
        List<String> skus = Arrays.asList("premium_one_month", "premium_one_month_5", "premium_one_month_8");
        // Polls every 500 ms until getIabHelper().a() is true and d() is false. There is no retry
        // limit; polling ends once onDestroy has disposed of the billing helper.
        if (getIabHelper() == null) {
            return;
        }
        if (getIabHelper().a() && !getIabHelper().d()) {
            getIabHelper().a(true, skus, new IabHelper.QueryInventoryFinishedListener() {
                @Override
                public void onQueryInventoryFinished(IabResult result, Inventory inv) {
                    String plan = PremiumStore.pickPremiumPlan(LearningActivity.this);
                    SkuDetails details = inv.getSkuDetails(plan);
                    updatePremiumButtonText(details);
                }
            });
        } else {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    queryPremiumSkus();
                }
            }, 500);
        }
    }

    /**
     * The microphone level meter bounces from scale 0 to full size over 500 ms when playback
     * starts.
     */
    private void showMicLevelAnimation() {
        AnimatorSet setShow = new AnimatorSet();
        ObjectAnimator anim1 = ObjectAnimator.ofFloat(microLevelView, "scaleX", 0, 1);
        ObjectAnimator anim2 = ObjectAnimator.ofFloat(microLevelView, "scaleY", 0, 1);
        setShow.playTogether(anim1, anim2);
        setShow.setDuration(500);
        setShow.setInterpolator(new BounceInterpolator());
        setShow.start();
    }

    /**
     * The reverse of showMicLevelAnimation: over 400 ms the meter shrinks from 1 to 0 while
     * spinning a full turn. It always starts from scale 1, so calling it while already hidden
     * flashes the meter once.
     */
    private void hideMicLevelAnimation() {
        AnimatorSet setHide = new AnimatorSet();
        ObjectAnimator anim1 = ObjectAnimator.ofFloat(microLevelView, "scaleX", 1, 0);
        ObjectAnimator anim2 = ObjectAnimator.ofFloat(microLevelView, "scaleY", 1, 0);
        ObjectAnimator anim3 = ObjectAnimator.ofFloat(microLevelView, View.ROTATION, 0, 360);
        setHide.playTogether(anim1, anim2, anim3);
        setHide.setInterpolator(new DecelerateInterpolator());
        setHide.setDuration(400);
        setHide.start();
    }

    /**
     * Returns true only when the tutorial is shown now; onLinesUpdated uses false to fade in the
     * metronome instead. The preference is written before anything is displayed, so a tutorial
     * interrupted midway is not offered again.
     */
    private boolean showTutorial() {
        if (isTutorialNotShown() && tutorialView == null) {
            SharedPreferences prefs = getSharedPreferences("LearningTutoDisplayed", Context.MODE_APPEND);
            prefs.edit().putBoolean("LearningTuto", true).apply();

            tutorialShowing = true;
            if (tutorialView == null) {

                //before segment
                ViewUtils.highlight(buttonSelectTracks);

                //before play
                ViewUtils.setAlpha(0.0F, buttonSelectSegment, buttonTempo, textViewTempo, buttonPlay, buttonMetronome,
                        buttonPrevious, buttonDisplaySettings);

                tutorialView = stubViewPager.inflate();
                ViewUtils.show(tutorialView);
                tutorialProgressBar = ButterKnife.findById(tutorialView, R.id.progressBar);
                tutorialPager = ButterKnife.findById(tutorialView, R.id.viewPager);
                TutorialPagerAdapter tutorialAdapter = new TutorialPagerAdapter(tutorialPager);
                tutorialPager.setAdapter(tutorialAdapter);
                trackIndicator = ButterKnife.findById(tutorialView, R.id.trackIndicator);
                segmentIndicator = ButterKnife.findById(tutorialView, R.id.segmentIndicator);
                tempoIndicator = ButterKnife.findById(tutorialView, R.id.tempoIndicator);
                settingsIndicator = ButterKnife.findById(tutorialView, R.id.settingsIndicator);
                playIndicator = ButterKnife.findById(tutorialView, R.id.playIndicator);
                View buttonNext = ButterKnife.findById(tutorialView, R.id.buttonNext);
                buttonNext.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        tutorialPager.setCurrentItem(tutorialPager.getCurrentItem() + 1, true);
                    }
                });
                animateIndicators(trackIndicator, segmentIndicator, tempoIndicator, settingsIndicator, playIndicator);
                tutorialPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                        // Progress is the fractional page out of 5, scaled to 100. For example,
                        // halfway from page 2 to page 3 gives (2 + 0.5) × 100 / 5 = 50.
                        tutorialProgressBar.setProgress((int) ((position + positionOffset) * 100 / 5));
                    }

                    @Override
                    public void onPageSelected(int position) {
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {

                    }
                });
            } else {
                if (tutorialView.getParent() == null) {
                    rootView.addView(tutorialView);
                    tutorialPager.setCurrentItem(0);
                }
            }
            return true;
        }
        return false;
    }

    @Override
    public void onError() {

    }

    @SuppressLint("InflateParams")
    @Override
    public void onSegmentResult(double accuracy, double reactivity, double total, double tempoRatio) {
        // The score is read before the stop steps below, which do not clear it. The result dialog
        // receives it together with the four result values.
        final Score score = scoreManager.getScore();
        JellyApp.logAction(this, "learning_finish_segment");
        // Completion is logged only for a positive total; total strictly above 30 logs an extra
        // action.
        if (total > 0) {
            trackEvent("learning segment score non null");
            AppEventsLogger.newLogger(this).logEvent(getString(R.string.event_learning_test_finished));
            JellyApp.sendEvent(this, R.string.category_test_learning, R.string.action_display, R.string.event_learning_test_finished);
        }

        if (total > 30) {
            JellyApp.logAction(this, "learning_30_PERCENT");
        }
        ResultLearningDialogFragment f = ResultLearningDialogFragment.newInstance(getSupportFragmentManager(),
                score, accuracy, reactivity, total, tempoRatio);
        f.setListener(new ResultActionListener() {
            @Override
            public void onRetry() {
                overlayShown = false;
                getFragmentManager().popBackStack();
                // Replays through the play button's handler so the usual start steps run; a
                // performClick would be swallowed by the dialog button's debounced click.
                onButtonPlayClick();
            }

            // After a tempo change, the segments are recomputed and the tracks panel is opened
            // again for the next attempt.
            public void handleChange() {
                scoreManager.updateSegments();
                onButtonSelectTracksClick();
            }

            @Override
            public void onRetryWithLowerTempo() {
                // Lower and higher tempo retries pass 0.7 and 1.3 to the tempo panel's scaleTempo
                // before the segments are rebuilt.
                tempoFragment.scaleTempo(0.7f);
                handleChange();
            }

            @Override
            public void onRetryWithHigherTempo() {
                tempoFragment.scaleTempo(1.3f);
                handleChange();
            }

            @Override
            public void onNextSegment() {
                // Advances to the next segment the same way the segments-found callback does, then
                // reopens the tracks panel.
                onSegmentsFound();
                onButtonSelectTracksClick();
            }
        });
        // The same stop steps as the play button's stop branch. releaseAudioFocus also calls
        // pausePlayback, which acts only if the player is still playing.
        releaseAudioFocus();
        buttonPlay.setImageLevel(0);
        hideMicLevelAnimation();
        playbackTracker.stop();
        fadeOutOverlay();
    }


    @Override
    public void onVolume(final int volume) {
        // runOnUiThread puts the level update on the main thread, whichever thread delivers the
        // volume.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                microLevelView.setLevel(volume);
            }
        });
    }

    @Override
    public void onCountdown(int currentTick, final int max) {
        textSwitcher.setVisibility(View.VISIBLE);
        // Ticks up to max show as "tick/max", such as "2/4". The first tick past max clears the
        // text. After the countdown animation duration, the list snaps to the line of the first
        // selected segment, but only if the list is visible.
        if (currentTick <= max) {
            textSwitcher.setText(currentTick + "/" + max);
        } else {
            textSwitcher.setText("");
            int delay = getResources().getInteger(R.integer.countdown_anim_duration);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (recyclerView.getVisibility() == View.VISIBLE) {
                        recyclerView.alignToPosition(scoreManager.getLineOfFirstSelectedSegment());
                    }
                }
            }, delay);
        }
    }

    /**
     * Slides the instrument container between two translationY values. When hiding, it becomes
     * INVISIBLE only after the slide ends, so the slide stays visible.
     */
    public void animateInstrumentTranslation(float from, float to, final boolean display) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(instrumentContainer, "translationY", from, to);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (!display) {
                    instrumentContainer.setVisibility(View.INVISIBLE);
                }
            }
        });
        animator.start();
    }

    @Override
    public void onLineTapped(int line, int x, int y) {

        // The manager takes the coordinates before the line index, the reverse of this callback's
        // order.
        scoreManager.tapOnScoreView(x, y, line);
    }

    @Override
    public void onScoreLayoutChanged(int width, int height, int oldWidth, int oldHeight) {
        // The first layout pass, with no old size and no score set yet, applies the score deferred
        // by loadScore. applyScore sizes the drawing from listContainerView's width, so it must
        // run once the container has been laid out. Later layout changes only reload at the new
        // width.
        if (oldWidth == 0 && oldHeight == 0 && scoreManager.getScore() == null) {
            if (pendingScore != null) {
                applyScore(pendingScore);
                pendingScore = null;
            }
        } else {
            // For example, a 1080 px layout with 16 px side padding reloads the drawing at 1080 −
            // 32 = 1048 px.
            int newWidth = width - getScorePadding();
            scoreManager.reload(newWidth);
        }
    }

    /**
     * bottomPadding is the panel height, from computeBottomOffset when called by selectInstrument.
     * The list's bottom padding grows by the same amount so the last lines can scroll above the
     * panel.
     */
    public void showInstrumentView(int bottomPadding, final int instrumentType, boolean animateTranslation) {
        if (instrumentContainer == null) {
            // Inflated on first use only. The instrument and note views report to scoreManager,
            // and the close button hides the panel without changing the manager's instrument type.
            instrumentContainer = (FrameLayout) ((ViewStub) ButterKnife.findById(this, R.id.stubInstrument)).inflate();
            instrumentView = ButterKnife.findById(instrumentContainer, R.id.instrumentView);
            noteView = ButterKnife.findById(instrumentContainer, R.id.noteView);
            noteView.setNoteViewListener(scoreManager);
            instrumentView.setInstrumentViewListener(scoreManager);
            instrumentView.setOnTouchListener(new MultiTouchListener());
            ButterKnife.findById(instrumentContainer, R.id.buttonCloseInstrument).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    hideInstrumentView();
                }
            });
        }
        instrumentView.setInstrumentType(instrumentType);
        int recyclerPadding = getResources().getDimensionPixelSize(R.dimen.learning_sheetmusic_padding_bottom) + bottomPadding;
        recyclerView.setPadding(recyclerView.getPaddingLeft(), recyclerView.getPaddingTop(),
                recyclerView.getPaddingRight(), recyclerPadding);
        // A new height needs new layout params pinned to the bottom. When a slide is requested,
        // the panel moves from fully below (bottomPadding) up to just above the bottom bar (−bar
        // height). If the height already matches, only the views are redrawn, with the note
        // drawing switched back on.
        if (instrumentContainer.getMeasuredHeight() != bottomPadding) {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, bottomPadding);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            instrumentContainer.setLayoutParams(layoutParams);
            if (animateTranslation) {
                animateInstrumentTranslation(bottomPadding, -bottomBar.getHeight(), true);
            }
        } else {
            instrumentView.invalidate();
            noteView.setMustDrawNote(true);
            noteView.invalidate();
        }
    }

    /**
     * Callback from ScoreDetailLoader once details are fetched; it applies the score directly, not
     * through pendingScore.
     */
    @Override
    public void onScoreLoaded(Score score) {
        ViewUtils.hide(progressBar);
        applyScore(score);
    }

    public void setOverlayShown(boolean overlayShown) {
        this.overlayShown = overlayShown;
    }

    @Override
    public void onLinesUpdated(final boolean firstLoad, final int[] pixelHeights) {
        recyclerView.setVisibility(View.VISIBLE);
        if (recyclerView.getAdapter() != null) {
            ((LineAdapter) recyclerView.getAdapter()).setLineHeights(pixelHeights);
        } else {
            LineAdapter adapter = new LineAdapter(scoreManager, pixelHeights, scoreManager);
            recyclerView.setListener(this);
            recyclerView.setAdapter(adapter);
        }
        if (firstLoad) {
            segmentFragment.setScore(scoreManager.getScore());
            if (!showTutorial()) {
                ViewUtils.animateIn(buttonMetronome, 0.0F);
            }
        }
        if (!scoreManager.isCountdownActive()) {
            scoreManager.toggleCountdown();
        }
        animateBottomBar(true, firstLoad && !tutorialShowing);
        scoreManager.checkPlayer();
    }

    @Override
    public void onSamples(float[] samples) {
        // scoreManager is set to null in onDestroy, so samples that arrive late are dropped.
        if (scoreManager != null) {
            scoreManager.handleDataMic(samples);
        }
    }

    /**
     * Checks that the device has a microphone at all, which is separate from the record-audio
     * permission.
     */
    public boolean hasMicrophone(Context context) {
        return context.getPackageManager().hasSystemFeature(
                PackageManager.FEATURE_MICROPHONE);
    }

    @Override
    public void selectInstrument(int instrumentType) {
        // Choosing an instrument closes the settings panel first. Type 0 hides the panel, and
        // choosing the type already shown changes nothing on screen. The panel slides up only when
        // coming from type 0, because only then is it offscreen; a switch between instruments just
        // resizes or redraws it. The manager records the new type in every case.
        closeSettings();
        if (instrumentType == 0) {
            hideInstrumentView();
        } else if (scoreManager.getViewInstrumentType() != instrumentType) {
            boolean animateTranslation = scoreManager.getViewInstrumentType() == 0;
            showInstrumentView(computeBottomOffset(), instrumentType, animateTranslation);
        }
        scoreManager.setViewInstrumentType(instrumentType);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onTempoInitialized(int tempo, int savedTempo) {
        // The label shows the saved tempo, such as "90bpm" for a saved tempo of 90, while the
        // panel receives both the base and the saved value.
        tempoFragment.setInitialTempo(tempo, savedTempo);
        textViewTempo.setText(savedTempo + "bpm");
    }

    @Override
    public void onFretlightNote(int string, int fret, boolean showLamp) {
    }

    @Override
    public void onScoreDetailError(String error) {

    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onTempoChanged(int tempo) {
        JellyApp.logAction(this, "learning_tempo_change");
        scoreManager.changeTempo(tempo);
        textViewTempo.setText(tempo + "bpm");
    }

    @Override
    public void onPlaybackLine(int selectedLine) {
    }

    /**
     * Undoes shrinkRootWithOverlay after a delay of one slide duration, so the panel slides out
     * before the root grows back. The mask fades from its current alpha, and setting it to GONE at
     * the end stops it from taking taps meant for the score.
     */
    public void restoreRootFromOverlay() {
        PropertyValuesHolder scale = PropertyValuesHolder.ofFloat("scaleX", 1);
        PropertyValuesHolder scaleY = PropertyValuesHolder.ofFloat("scaleY", 1);
        ObjectAnimator anim = ObjectAnimator.ofPropertyValuesHolder(secondRootView, scale, scaleY);
        long delay = getResources().getInteger(R.integer.slide_up_down_duration);

        ObjectAnimator alphaAnim = ObjectAnimator.ofFloat(darkView, "alpha", darkView.getAlpha(), 0);
        AnimatorSet set = new AnimatorSet();
        set.playTogether(anim, alphaAnim);
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                darkView.setVisibility(View.GONE);
            }
        });
        set.setStartDelay(delay);
        set.start();
    }

    @Override
    public void onTickLine(int selectedLine) {
        if (!recyclerView.isTouching() && recyclerView.getVisibility() == View.VISIBLE) {
            LinearLayoutManager llm = (LinearLayoutManager) recyclerView.getLayoutManager();
            int completelyVisiblePosition = llm.findFirstCompletelyVisibleItemPosition();
            RecyclerView.ViewHolder v = recyclerView.findViewHolderForAdapterPosition(completelyVisiblePosition);
            if (v != null) {
                View vv = v.itemView;
                if (Math.abs(completelyVisiblePosition - selectedLine) > 7) {
                    recyclerView.alignToPosition(selectedLine);
                } else {
                    if (completelyVisiblePosition != selectedLine || vv.getTop() != 0) {
                        recyclerView.scrollToLine(selectedLine);
                    }
                }
            }
        }
    }

    public void openAppSettings() {

        // First tries an explicit settings component opened on this app's details. If starting it
        // throws, such as when that component does not exist on the device, the general settings
        // screen opens instead.
        String packageName = "package:" + getPackageName();
        String label = "com.android.settings.applications.InstalledAppDetails.Permissions";
        final ComponentName cn = new ComponentName("com.android.settings", label);
        final Intent intent = new Intent();
        intent.setAction(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.parse(packageName));
        intent.setComponent(cn);

        try {
            startActivity(intent);
        } catch (Exception e) {
            final Intent i = new Intent(Settings.ACTION_SETTINGS);
            startActivity(i);
        }
    }

    public void registerHeadphoneReceiver() {
        // A new receiver is made on each call and kept in the field that onPause unregisters.
        headphoneReceiver = new HeadphoneReceiver(this);
        IntentFilter filter = new IntentFilter(Intent.ACTION_HEADSET_PLUG);
        registerReceiver(headphoneReceiver, filter);
    }

    /**
     * One focus listener is kept until releaseAudioFocus clears it. Only a permanent loss pauses
     * playback; transient losses are ignored.
     */
    private void requestAudioFocus() {
        if (focusListener == null) {
            focusListener = new AudioManager.OnAudioFocusChangeListener() {
                @Override
                public void onAudioFocusChange(int focusChange) {
                    if (focusChange == AudioManager.AUDIOFOCUS_LOSS) {
                        pausePlayback();
                    }
                }
            };
        }
        AudioManager am = (AudioManager) getSystemService(AUDIO_SERVICE);
        am.requestAudioFocus(focusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
    }



    @Override
    public void onTracksChanged() {
        // Playback is paused through the bus before the manager reloads the new track selection.
        EventBus.getInstance().post(new PauseEvent());
        scoreManager.reload();
    }

    @Override
    public void onSegmentPanelClosed() {
        setOverlayShown(false);
        getFragmentManager().popBackStack();
        if (tutorialShowing) {
            tutorialPager.setCurrentItem(2);
        }
    }

    @Override
    public void closeSettings() {
        setOverlayShown(false);
        getFragmentManager().popBackStack();
        if (tutorialShowing) {
            tutorialPager.setCurrentItem(4);
        }
    }

    @Override
    public void onTrackPanelClosed() {
        setOverlayShown(false);
        getFragmentManager().popBackStack();
        if (tutorialShowing) {
            tutorialPager.setCurrentItem(1);
        }
    }

    /**
     * The list padding goes back to its base value. The panel slides down by its height plus the
     * bottom bar from wherever it is, then turns INVISIBLE; the container stays inflated for
     * reuse.
     */
    public void hideInstrumentView() {
        if (instrumentContainer != null) {
            int bottomPadding = getResources().getDimensionPixelSize(R.dimen.learning_sheetmusic_padding_bottom);
            recyclerView.setPadding(recyclerView.getPaddingLeft(), recyclerView.getPaddingTop(),
                    recyclerView.getPaddingRight(), bottomPadding);
            animateInstrumentTranslation(instrumentContainer.getTranslationY(), instrumentContainer.getHeight() + bottomBar.getHeight(), false);
        }
    }

    @Override
    public void onSegmentsChanged() {
        JellyApp.logAction(this, "learning_select_segment");
        scoreManager.updateSegments();
    }

    @Override
    public void onNotesChanged() {
        noteView.setMustDrawNote(true);
        noteView.invalidate();
    }

    @Override
    public void onClose() {
        setOverlayShown(false);
        getFragmentManager().popBackStack();
        if (tutorialShowing) {
            tutorialPager.setCurrentItem(3);
        }
    }

    private void releaseAudioFocus() {
        // The listener is cleared after abandoning focus, so the next requestAudioFocus creates a
        // fresh one.
        AudioManager am = (AudioManager) getSystemService(AUDIO_SERVICE);
        am.abandonAudioFocus(focusListener);
        pausePlayback();
        focusListener = null;
    }

    @Override
    public void onBackPressed() {
        // An open panel is closed first, with overlayShown cleared so the root is restored; only
        // with no panel does Back leave the activity.
        if (getFragmentManager().getBackStackEntryCount() > 0) {
            setOverlayShown(false);
            getFragmentManager().popBackStack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters from the bus that onCreate registered with, then stops and releases the
        // tracker before the manager.
        EventBus.getInstance().unregister(this);
        if (playbackTracker != null) {
            playbackTracker.stop();
            playbackTracker.release();
        }
        // Released with or without a score: it joined the event bus when it was made.
        if (scoreManager != null) {
            scoreManager.release();
            scoreManager = null;
        }
    }

    @Override
    public void onBackStackChanged() {
        // This fires both when a panel is added and when one is popped, and playback is paused
        // each time. The root is restored only when overlayShown is false, which is after a close
        // path, not after the add.
        EventBus.getInstance().post(new PauseEvent());
        if (!overlayShown) {
            restoreRootFromOverlay();
        }
    }

    @OnClick(R.id.dark_mask_view)
    public void onDarkViewClick() {
        // Tapping the dimmed area closes the open panel, except during the tutorial.
        if (!tutorialShowing) {
            overlayShown = false;
            getFragmentManager().popBackStack();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Any open panel is closed on a configuration change, and the tutorial adapter is told to
        // refresh its pages for the new configuration.
        if (getFragmentManager().getBackStackEntryCount() > 0) {
            setOverlayShown(false);
            getFragmentManager().popBackStack();
        }
        if (tutorialPager != null) {
            PagerAdapter adapter = tutorialPager.getAdapter();
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            // Request code 22 is the one requestMicrophonePermission uses. An empty result, as
            // when the request is interrupted, counts as refused and leaves the panel up.
            case 22: {
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    ViewUtils.hide(microphoneView);
                }
            }
        }
    }

    final void showMicrophonePanel() {
        // Inflated once from its stub, from loadScore when the permission is missing. The tuner
        // button, which opens a store page, is hidden when the package checked below is installed.
        // The OK button always hides the panel before Android M, hides it when the permission is
        // held, and otherwise asks for it.
        microphoneView = stubMicrophone.inflate();
        TextView buttonTuner = ButterKnife.findById(microphoneView, R.id.buttonTuner);
        boolean hasTuner = PackageUtils.isPackageInstalled(this, "com.calrevel.jellytuner");
        buttonTuner.setVisibility(hasTuner ? View.INVISIBLE : View.VISIBLE);
        buttonTuner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent storeIntent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=com.calrevel.jellytuner"));
                startActivity(storeIntent);
            }
        });
        ButterKnife.findById(microphoneView, R.id.buttonOkMicro).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean hasPermission = hasMicrophonePermission();
                boolean canShowPermissionDialog = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
                if (!canShowPermissionDialog) {
                    ViewUtils.hide(microphoneView);
                }
                if (hasPermission) {
                    ViewUtils.hide(microphoneView);
                } else requestMicrophonePermission();
            }
        });
    }

    final void requestMicrophonePermission() {
        // When no rationale is due and permission is still missing after an earlier request, it
        // was refused for good, so the user is sent to app settings instead of being asked.
        SharedPreferences prefs = getSharedPreferences("microphone", Context.MODE_PRIVATE);
        // A rationale is due only after an earlier refusal that did not block further asks, so the
        // system dialog is shown again.
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.RECORD_AUDIO)) {
            ActivityCompat.requestPermissions(this, new String[] {Manifest.permission.RECORD_AUDIO},
                    22);
        } else if (!hasMicrophonePermission() && prefs.getBoolean("asked", false)) {
            new AlertDialog.Builder(this).setTitle(R.string.Too_bad).setMessage(R.string.You_previously_decline_the_microphone_permission)
                    .setIcon(R.drawable.sadjelly_70dp)
                    .setPositiveButton(R.string.Go_to_settings, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            openAppSettings();
                        }
                    })
                    .setNegativeButton(R.string.Cancel, null).show();
        } else {
            // Marks that the user was asked, so a later refusal without rationale is treated as
            // permanent by the branch above.
            prefs.edit().putBoolean("asked", true).apply();
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.RECORD_AUDIO},
                    22);
        }
    }

    private void fadeOutOverlay() {
        // Over 400 ms the metronome and previous buttons fade from 1 to 0. The animation cancels
        // itself if buttonPrevious has become null.
        ValueAnimator fadeOut = ValueAnimator.ofFloat(1.0f, 0.0f);
        fadeOut.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public void onAnimationUpdate(ValueAnimator animation) {
                if (buttonPrevious == null) {
                    animation.cancel();
                    return;
                }
                float mul = (Float) animation.getAnimatedValue();
                ViewUtils.setAlpha(mul, buttonMetronome, buttonPrevious);
            }
        });
        fadeOut.setDuration(400);
        fadeOut.setInterpolator(new DecelerateInterpolator());
        fadeOut.start();
    }

    @Override
    public void onResume() {
        // Registers a new headset-plug receiver on every resume; onPause unregisters it.
        registerHeadphoneReceiver();
        super.onResume();
    }

    @Override
    public void onPlaybackPaused() {
        EventBus.getInstance().post(new PlayEvent());
    }

    @Override
    protected void onPause() {
        // Unregisters the receiver registered in onResume and pauses playback so nothing plays in
        // the background.
        super.onPause();
        unregisterReceiver(headphoneReceiver);
        pausePlayback();
    }

    @OnClick(R.id.buttonPrevious)
    public void onButtonPreviousClick() {
        scoreManager.back();
    }

    /**
     * Acts only while the player is playing. Toggling startOrPausePlayer pauses it, and the same
     * stop steps as the play button follow, with a null check on the play button's icon.
     */
    final void pausePlayback() {
        if (scoreManager != null && scoreManager.isPlaying()) {
            scoreManager.startOrPausePlayer();
            hideMicLevelAnimation();
            releaseAudioFocus();
            ViewUtils.hide(textSwitcher);
            if (buttonPlay != null) buttonPlay.setImageLevel(0);
            playbackTracker.stop();
            fadeOutOverlay();
        }
    }

    @OnClick(R.id.buttonMetronome)
    public void onButtonMetronomeClick() {
        // The button's selected state follows the state the manager returns after toggling.
        boolean selected = scoreManager.toggleMetronome();
        buttonMetronome.setSelected(selected);
    }

    public int getActionBarHeight() {
        if(actionBarSize == 0) {
            // Calculate ActionBar height
            TypedArray styledAttributes = getTheme().obtainStyledAttributes(
                    new int[]{R.attr.actionBarSize});
            // A theme without the attribute yields 0, which leaves the cache unset and is read
            // again on the next call.
            actionBarSize = (int) styledAttributes.getDimension(0, 0);
            styledAttributes.recycle();
        }
        return actionBarSize;
    }


    @OnClick(R.id.buttonDisplaySettings)
    public void onButtonSettingsClick() {
        // Each panel button pauses playback, shrinks and dims the root, and only when that
        // animation starts adds its fragment and hides the bottom bar.
        pausePlayback();
        ViewUtils.animateClick(buttonDisplaySettings);
        shrinkRootWithOverlay(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                showFragment(settingsFragment);
                hideBottomBar(true);
            }
        });
    }

    @OnClick(R.id.buttonSegment)
    public void onButtonSelectSegmentsClick() {
        ViewUtils.animateClick(buttonSelectSegment);
        pausePlayback();
        shrinkRootWithOverlay(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                showFragment(segmentFragment);
                hideBottomBar(true);
            }
        });
    }

    @OnClick(R.id.buttonSelectTracks)
    public void onButtonSelectTracksClick() {
        ViewUtils.animateClick(buttonSelectTracks);
        pausePlayback();
        shrinkRootWithOverlay(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                showFragment(tracksFragment);
                hideBottomBar(true);
            }
        });
    }

    @OnClick({R.id.buttonTempo, R.id.textTempo})
    public void onButtonTempoClick() {
        ViewUtils.animateClick(buttonTempo);
        pausePlayback();
        shrinkRootWithOverlay(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                showFragment(tempoFragment);
                hideBottomBar(true);
            }
        });
    }

    @OnClick(R.id.buttonPlay)
    public void onButtonPlayClick() {
        trackEvent("learning click play");
        ViewUtils.animateClick(buttonPlay);
        // The first play ends the tutorial and brings back the metronome and previous buttons it
        // hid.
        if (tutorialShowing) {
            hideTutorial();
            ViewUtils.animateIn(buttonMetronome, 0.0F);
            ViewUtils.animateIn(buttonPrevious, 0.0F);
        }
        if (hasMicrophone(LearningActivity.this)) {
            // startOrPausePlayer returns the new state: true starts the tracker, focus, countdown
            // text and meter after scrolling to the first selected segment's line, and false runs
            // the stop steps. Image level 1 shows the playing icon and 0 the idle one.
            boolean play = scoreManager.startOrPausePlayer();
            if (play) {
                recyclerView.scrollToLine(scoreManager.getLineOfFirstSelectedSegment());
                requestAudioFocus();
                ViewUtils.show(textSwitcher);
                showMicLevelAnimation();
                playbackTracker.start();
            } else {
                hideMicLevelAnimation();
                releaseAudioFocus();
                ViewUtils.hide(textSwitcher);
                playbackTracker.stop();
                fadeOutOverlay();
            }
            buttonPlay.setImageLevel(play ? 1 : 0);
        } else

        {
            Toast.makeText(this, R.string.No_microphone_feature,
                    Toast.LENGTH_LONG).show();
        }
    }

    @Subscribe
    public void onBecomePremiumEvent(BecomePremiumEvent event) {
        // Loads the real score held back during the premium prompt, if any, then hides the prompt.
        if (fallbackScore != null) {
            loadScore(fallbackScore);
        }
        ViewUtils.hide(premiumView);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Views are bound and the activity registered on the bus before setUpViews, which uses the
        // bound views. A saved instance state replaces the shared current score with its "score"
        // entry.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.learning_activity);
        ButterKnife.bind(this);
        EventBus.getInstance().register(this);
        setUpViews();
        if (savedInstanceState != null) {
            JellyApp.currentScore = savedInstanceState.getParcelable("score");
        }
        Score score = JellyApp.currentScore;
        // Without paid access, the test score is parsed with Gson from a string resource and shown
        // behind the prompt, while the real score waits in fallbackScore. With access, the shared
        // static score is cleared after being read so it is not loaded again.
        if (!PremiumStore.hasPaidAccess(this)) {
            String json = getString(R.string.learning_score_test);
            Score theTest = new Gson().fromJson(json, Score.class);
            showPremiumPrompt(theTest);
            fallbackScore = score;
        } else 

        {
            JellyApp.currentScore = null;
            if (score != null) {
                loadScore(score);
            }
        }
    }

    @Override
    public void onSegmentsFound() {
        // Advances the score to its next segment, then recomputes the manager's segments and
        // refreshes the segment panel to match.
        scoreManager.getScore().selectNextSegment();
        scoreManager.updateSegments();
        segmentFragment.refresh();
    }

    @Override
    public void onTouchDown() {

    }

    @Override
    public boolean isTapEnabled() {
        return true;
    }
}
