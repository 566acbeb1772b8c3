/*
 * Drives the score screen around a JniScoreManager. loadScore uses the score at once when it has
 * tracks, or fetches its detail first. applyScore hands it to the manager only when rootView has a
 * width; until then the score waits in pendingScore for onScoreLayoutChanged. The manager reports
 * back through ScoreViewListener to fill the line list, move the seek bar, scroll, count in and
 * pause, while the buttons, popups and track panel call into it for play, tempo, instrument,
 * pitch, zoom and track choice. Cursor mode, the instrument panel, the track panel and a YouTube
 * video are overlays coordinated with ScoreDragView and the bottom menu, and back closes them one
 * at a time. Free users get an interstitial and buy a print through the billing helper before
 * PrintService is asked for it, and PrintDownloadService then downloads it.
 */
package com.calrevel.ui.activity;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.vending.billing.util.IabHelper;
import com.android.vending.billing.util.IabResult;
import com.android.vending.billing.util.Inventory;
import com.android.vending.billing.util.Purchase;
import com.android.vending.billing.util.SkuDetails;
import com.b.a.a_2;
import com.calrevel.JellyApp;
import com.calrevel.auth.AuthHelper;
import com.calrevel.bass.R;
import com.calrevel.bus.EventBus;
import com.calrevel.bus.events.PitchChangedEvent;
import com.calrevel.events.PlayEvent;
import com.calrevel.events.VideoEvent;
import com.calrevel.model.Score;
import com.calrevel.model.Track;
import com.calrevel.model.Video;
import com.calrevel.print.PrintDownloadService;
import com.calrevel.rest.api.HistoryService;
import com.calrevel.rest.api.PrintListener;
import com.calrevel.rest.api.PrintService;
import com.calrevel.rest.api.ScoreDetailListener;
import com.calrevel.rest.api.ScoreDetailLoader;
import com.calrevel.rest.api.VideoCallback;
import com.calrevel.rest.api.VideoService;
import com.calrevel.ui.fragment.ShareDialogFragment;
import com.calrevel.ui.fragment.songbook.AddScoreToSongbookDialogFragment;
import com.calrevel.ui.score.BadgeImageButton;
import com.calrevel.ui.score.HeaderListener;
import com.calrevel.ui.score.JniScoreManager;
import com.calrevel.ui.score.LineAdapter;
import com.calrevel.ui.score.MultiTouchListener;
import com.calrevel.ui.score.ScoreBottomMenu;
import com.calrevel.ui.score.ScoreHeaderView;
import com.calrevel.ui.score.ScoreViewListener;
import com.calrevel.ui.score.SheetMusicListener;
import com.calrevel.ui.score.SheetMusicRecyclerView;
import com.calrevel.ui.view.ObservableRelativeLayout;
import com.calrevel.ui.view.ProposeMetronomeView;
import com.calrevel.ui.view.SizeChangeListener;
import com.calrevel.ui.view.score.DragViewListener;
import com.calrevel.ui.view.score.PopupInstrument;
import com.calrevel.ui.view.score.PopupTempo;
import com.calrevel.ui.view.score.ProgressListener;
import com.calrevel.ui.view.score.ScoreDragView;
import com.calrevel.ui.view.score.ScoreTrackAndVideoAdapter;
import com.calrevel.ui.view.score.TrackCheckCallback;
import com.calrevel.ui.view.score.ValueChangeListener;
import com.calrevel.utils.FretlightManager;
import com.calrevel.utils.PremiumStore;
import com.calrevel.view.InstrumentView;
import com.facebook.rebound.SpringSystem;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerSupportFragment;
import com.overlay.widget.DismissCallback;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.Collections;

/**
 * The score screen: the score's lines drawn by JniScoreManager, its player controls in the bottom
 * menu, a section chosen with the cursors of the ScoreDragView, the instrument panel, and a panel
 * with the score header and its tracks or videos. Started by Score.openScoreActivity with the
 * score in JellyApp.currentScore.
 *
 * Its listener and animator classes are the top-level ScoreActivity$1..$22, so this class holds
 * no anonymous class (javac would give it those same names).
 */
public class ScoreActivity extends BaseActivity implements ScoreViewListener, SheetMusicListener,
        ValueChangeListener, ProgressListener, DragViewListener, HeaderListener, TrackCheckCallback,
        ScoreDetailListener, PrintListener, SizeChangeListener, DismissCallback,
        YouTubePlayer.PlaybackEventListener, SeekBar.OnSeekBarChangeListener,
        IabHelper.QueryInventoryFinishedListener, DialogInterface.OnClickListener {

    /**
     * The product id bought for a print; the purchase is compared with it and the inventory is
     * queried for it.
     */
    static final String PRINT_SKU = "print";

    @Bind(R.id.buttonPrint) ImageButton buttonPrint;
    @Bind(R.id.buttonMenu) ImageButton buttonMenu;
    @Bind(R.id.buttonShare) ImageButton buttonShare;
    @Bind(R.id.buttonSongbook) ImageButton buttonSongbook;
    @Bind(R.id.appbar) AppBarLayout appBarLayout;
    @Bind(R.id.actionBar) Toolbar toolbar;
    @Bind(R.id.dragView) ScoreDragView dragView;
    @Bind(R.id.rootView) ObservableRelativeLayout rootView;
    @Bind(R.id.textError) TextView textViewError;
    @Bind(R.id.seekbar) SeekBar seekBarProgress;
    @Bind(R.id.recyclerView) SheetMusicRecyclerView recyclerView;
    @Bind(android.R.id.progress) ProgressBar progressBar;
    @Bind(R.id.buttonCountdown) BadgeImageButton buttonCountdown;
    @Bind(R.id.buttonMetronome) BadgeImageButton buttonMetronome;
    @Bind(R.id.buttonRepeat) BadgeImageButton buttonRepeat;
    @Bind(R.id.rlBottomMenu) ScoreBottomMenu bottomMenu;
    @Bind(R.id.buttonPlay) BadgeImageButton buttonPlayPause;
    @Bind(R.id.tv_song) TextView textViewSong;
    @Bind(R.id.tv_artist) TextView textViewArtist;
    @Bind(R.id.countdownSwitcher) TextSwitcher textSwitcher;
    @Bind(R.id.buttonCancel) FloatingActionButton buttonCancelCursor;
    @Bind(R.id.buttonOk) FloatingActionButton buttonCursorOk;
    @Bind(R.id.buttonLearnIt) Button buttonLearnIt;

    /**
     * Created in setUpViews and set to null in onDestroy, which is why pausePlayback checks it.
     */
    JniScoreManager scoreManager;
    ScoreDetailLoader scoreLoader;
    /** A score waiting for the first layout, which gives the width to draw at. */
    Score pendingScore;
    /**
     * The running seek-bar animation; it is cancelled when a new line arrives and in onDestroy.
     */
    ValueAnimator progressAnimator;
    /**
     * Non-null from requestAudioFocus until releaseAudioFocus, which abandons focus with it and
     * clears it.
     */
    AudioManager.OnAudioFocusChangeListener focusListener;

    /**
     * Null for users who are not free; applyScore checks it before showing an ad.
     */
    InterstitialAd interstitialAd;
    /** Set when the ad should show as soon as it has loaded. */
    boolean pendingInterstitial;

    /**
     * Inflated from its stub on the first instrument choice and kept afterwards.
     */
    FrameLayout instrumentContainer;
    InstrumentView instrumentView;
    PopupInstrument instrumentPopup;
    PopupTempo tempoPopup;
    /** The score's own tempo and the one in use, as the score manager reports them. */
    int originalTempo = 120;
    int currentTempo = 120;

    View trackPanel;
    RecyclerView trackList;
    ScoreHeaderView header;
    ScoreTrackAndVideoAdapter trackAdapter;
    /**
     * Set on the first showVideos, so the videos are fetched at most once per screen.
     */
    boolean videosRequested;

    /**
     * Released and cleared by releaseYouTube and in onDestroy.
     */
    YouTubePlayer youTubePlayer;

    /**
     * Marks that the next purchase result belongs to a print request. printPurchase then carries
     * the purchase from onIabPurchaseFinished to onQueryInventoryFinished.
     */
    boolean printRequested;
    Purchase printPurchase;

    /** Bridge for ScoreActivity$1, which runs on the first layout of the bottom menu. */
    static void access$4900(ScoreActivity activity, boolean animate) {
        activity.hideBottomMenu(animate);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.score_activity);
        // Fills the @Bind fields and wires the @OnClick methods; everything below uses them, and
        // onDestroy unbinds.
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
        setUpViews();
        // Unregistered in onDestroy.
        EventBus.getInstance().register(this);
        if (savedInstanceState != null) {
            // The saved score replaces the shared field before it is read below.
            JellyApp.currentScore = savedInstanceState.getParcelable("score");
        }
        Score score = JellyApp.currentScore;
        if (score != null) {
            loadScore(score);
        } else {
            // Without a score the error text shows and nothing loads.
            onScoreDetailError(getString(R.string.No_score_to_display));
        }
        if (PremiumStore.isFreeUser(this)) {
            interstitialAd = new InterstitialAd(this);
            interstitialAd.setAdUnitId(getString(R.string.score_interstitial_ad_unit));
            interstitialAd.setAdListener(new ScoreActivity$12(this));
            // The ad starts loading now so it may be ready by the time applyScore runs.
            loadInterstitialAd();
        }
    }

    /**
     * The drag view needs its bottom bar, list, manager and listener before its first measure and
     * layout.
     */
    private void setUpViews() {
        scoreManager = new JniScoreManager(this);
        scoreManager.setListener(this);
        recyclerView.setListener(this);
        rootView.setSizeCallback(this);
        dragView.setBottomBar(bottomMenu);
        dragView.setRecyclerView(recyclerView);
        dragView.setToolbar(toolbar);
        dragView.setJniScoreManager(scoreManager);
        dragView.setListener(this);
        bottomMenu.setListener(new ScoreActivity$16(this));
        bottomMenu.getViewTreeObserver().addOnGlobalLayoutListener(new ScoreActivity$1(this));
        appBarLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ScoreActivity$18(this));
        textSwitcher.setFactory(new ScoreActivity$17(this));
        textSwitcher.setInAnimation(this, R.anim.scale_in_and_alpha);
        textSwitcher.setOutAnimation(this, R.anim.scale_out_and_alpha);
        seekBarProgress.setOnSeekBarChangeListener(this);
        trackPanel = findViewById(R.id.trackPanel);
        trackList = (RecyclerView) findViewById(R.id.trackList);
        trackList.setLayoutManager(new LinearLayoutManager(this));
        findViewById(R.id.trackPanelMask).setOnTouchListener(new ScoreActivity$21(this, this));
        // On this screen the volume keys adjust STREAM_MUSIC, the stream that requestAudioFocus
        // asks focus for.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
    }

    private void loadScore(Score score) {
        textViewSong.setText(score.getSongName());
        textViewArtist.setText(score.getArtistName());
        // The visit is recorded on each open, before any detail loads.
        new HistoryService(this).recordHistory(score);
        // A score that already has tracks needs no detail request.
        if (score.hasTracks()) {
            onScoreLoaded(score);
        } else {
            scoreLoader = new ScoreDetailLoader(this);
            scoreLoader.setListener(this);
            scoreLoader.loadScore(score);
        }
    }

    @Override
    public void onScoreLoaded(Score score) {
        progressBar.setVisibility(View.GONE);
        // A zero width means the root is not laid out yet, and prepareDraw needs the width to draw
        // at.
        if (rootView.getWidth() > 0) {
            applyScore(score);
        } else {
            pendingScore = score;
        }
    }

    /**
     * The detail loader's failure; also shows the other reasons that no score can be drawn.
     */
    @Override
    public void onScoreDetailError(String message) {
        progressBar.setVisibility(View.GONE);
        textViewError.setVisibility(View.VISIBLE);
        textViewError.setText(message);
    }

    private void applyScore(Score score) {
        // The removal check comes first, so a removed score shows its message even when it has
        // tracks.
        if (score.isDmcaKiller()) {
            onScoreDetailError(getString(R.string.sheet_music_removed));
        } else if (!score.hasTracks()) {
            onScoreDetailError(getString(R.string.This_song_has_no_sheet_music));
        } else {
            // The manager gets the score before the toggle buttons and the header read its state.
            scoreManager.setScore(score);
            buttonMetronome.setSelected(scoreManager.isMetronomeActive());
            buttonCountdown.setSelected(scoreManager.isCountdownActive());
            buttonRepeat.setSelected(scoreManager.isRepeatActive());
            setUpTrackPanel(score);
            // For a root 1080 px wide and a padding dimension of 24 px, the score is drawn at 1080
            // - 48 = 1032 px.
            scoreManager.prepareDraw(rootView.getWidth() - getScorePadding());
            if (interstitialAd != null) {
                // A loaded ad shows at once; otherwise pendingInterstitial remembers that it
                // should show.
                if (interstitialAd.isLoaded()) {
                    interstitialAd.show();
                } else {
                    pendingInterstitial = true;
                }
            }
        }
    }

    private void setUpTrackPanel(Score score) {
        // Inflated with trackList as the parent for its layout params but not attached; the
        // adapter places it in the list.
        header = (ScoreHeaderView) getLayoutInflater().inflate(R.layout.score_header_view, trackList, false);
        header.setListener(this);
        trackAdapter = new ScoreTrackAndVideoAdapter(header, score);
        trackAdapter.setListener(this);
        trackList.setAdapter(trackAdapter);
        header.setPitchLevel(scoreManager.getCurrentPitch());
        header.setDisplayMode(scoreManager.getTabStaffType());
    }

    private int getScorePadding() {
        // The padding applies on both sides, hence the doubling.
        return getResources().getDimensionPixelSize(R.dimen.score_list_view_padding_size) * 2;
    }

    final void loadInterstitialAd() {
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    /** Logs a screen action with the score's id. */
    final void action(String what) {
        // Each logged action carries the type "sheet" and the score id.
        JellyApp.logEvent(this, what, new String[][]{{"type", "sheet"}, {"score id", scoreManager.getScoreId()}});
    }

    // Size of the score area: the first real size applies a waiting score, a new width redraws.

    @Override
    public void onScoreLayoutChanged(int width, int height, int oldWidth, int oldHeight) {
        // With no score in the manager, only a waiting score and a real width lead to drawing.
        if (scoreManager.getScore() == null) {
            if (pendingScore != null && width > 0) {
                Score score = pendingScore;
                // The field is cleared before the score is applied, so a later layout pass cannot
                // apply it twice.
                pendingScore = null;
                applyScore(score);
            }
        } else if (width != oldWidth && width > 0) {
            // Only a width change redraws; for example, going from 1080 to 1920 wide reloads at
            // 1920 minus the padding, while a change of height alone does nothing.
            scoreManager.reload(width - getScorePadding());
        }
    }

    // ScoreViewListener: what the score manager reports.

    @Override
    public void onLinesUpdated(boolean firstLoad, int[] lineHeights) {
        recyclerView.setVisibility(View.VISIBLE);
        // The adapter is created with the first lines; later updates only replace the line
        // heights.
        if (recyclerView.getAdapter() != null) {
            ((LineAdapter) recyclerView.getAdapter()).setLineHeights(lineHeights);
        } else {
            recyclerView.setAdapter(new LineAdapter(scoreManager, lineHeights, scoreManager));
        }
        // The seek bar has one step per line: 10 lines give a maximum of 9, and an empty result
        // gives 0 rather than -1.
        seekBarProgress.setMax(Math.max(0, lineHeights.length - 1));
        // Only the first load reveals the bottom menu and the toolbar buttons.
        if (firstLoad) {
            showBottomMenu(true);
            animateToolbarButtons();
        }
        scoreManager.checkPlayer();
    }

    @Override
    public void onTempoInitialized(int tempo, int lastTempo) {
        // The original tempo is the reference the tempo popup opens with, and the current tempo is
        // its starting value.
        originalTempo = tempo;
        currentTempo = lastTempo;
        // An open tempo popup follows the reported tempo.
        if (tempoPopup != null && tempoPopup.isShowing()) {
            tempoPopup.setTempo(lastTempo);
        }
    }

    /** A note to light on the Fretlight guitar; size 1 means a single note. */
    @Override
    public void onFretlightNote(int string, int fret, boolean showLamp) {
        // Notes go to the Fretlight only when the setting enables it.
        if (FretlightManager.isFretlightEnabled(this)) {
            FretlightManager.getInstance(this).sendNote(string, fret, showLamp);
        }
    }

    /** Playback reached a line: the progress bar follows it. */
    @Override
    public void onPlaybackLine(int line) {
        if (progressAnimator != null) {
            // The earlier animation is cancelled so two animators do not drive the bar at once.
            progressAnimator.cancel();
        }
        // The bar animates from where it is now to the line index, which fits its maximum of line
        // count minus one.
        progressAnimator = ValueAnimator.ofInt(seekBarProgress.getProgress(), line);
        progressAnimator.addUpdateListener(new ScoreActivity$13(this));
        progressAnimator.addListener(new ScoreActivity$11(this));
        progressAnimator.start();
    }

    /** The playing tick moved to a line: the list scrolls to it unless the user holds it. */
    @Override
    public void onTickLine(int line) {
        // There is no auto-scroll while the user touches the list, while it has no rows, or in
        // cursor mode.
        if (!recyclerView.isTouching() && recyclerView.getChildCount() > 0 && !dragView.isCursorMode()) {
            LinearLayoutManager llm = (LinearLayoutManager) recyclerView.getLayoutManager();
            if (line < llm.findFirstCompletelyVisibleItemPosition() || line > llm.findLastCompletelyVisibleItemPosition()) {
                recyclerView.scrollToLine(line);
            }
        }
    }

    /** The notes to show changed: the instrument panel redraws. */
    @Override
    public void onNotesChanged() {
        if (instrumentView != null) {
            instrumentView.invalidate();
        }
    }

    @Override
    public void onPlaybackPaused() {
        // ButterKnife.unbind clears the bound fields in onDestroy, so a late callback finds null
        // here.
        if (buttonPlayPause != null) {
            buttonPlayPause.setImageLevel(0);
            buttonPlayPause.setSelected(false);
            textSwitcher.setVisibility(View.GONE);
        }
        // Focus is released and a PlayEvent goes out on the bus whenever playback pauses.
        releaseAudioFocus();
        EventBus.getInstance().post(new PlayEvent());
    }

    /** The count-in: "1/4" up to "4/4", then the switcher hides once its animation ends. */
    @Override
    public void onCountdown(int currentTick, int max) {
        // Ticks up to max show their count; the first tick past max clears the text.
        if (currentTick <= max) {
            textSwitcher.setVisibility(View.VISIBLE);
            textSwitcher.setText(currentTick + "/" + max);
        } else {
            textSwitcher.setText("");
            // The delay equals the countdown animation, so the cleared text finishes animating out
            // first.
            textSwitcher.postDelayed(new ScoreActivity$10(this), getResources().getInteger(R.integer.countdown_anim_duration));
        }
    }

    // SheetMusicListener

    @Override
    public void onTouchDown() {
        // Any touch on the sheet closes the tempo and instrument popups.
        dismissPopups();
    }

    @Override
    public boolean isTapEnabled() {
        // In cursor mode the drag view takes the touches, so taps on lines are off.
        return !dragView.isCursorMode();
    }

    @Override
    public void onLineTapped(int line, int x, int y) {
        scoreManager.tapOnScoreView(x, y, line);
    }

    // Player controls

    @OnClick(R.id.buttonPlay)
    public void onButtonPlayClick(View view) {
        dismissPopups();
        // startOrPausePlayer toggles the player and returns whether it now plays.
        boolean playing = scoreManager.startOrPausePlayer();
        if (playing) {
            action("score click play");
            // Audio focus is held only while playing.
            requestAudioFocus();
        } else {
            releaseAudioFocus();
            // The count-in disappears when playback stops.
            textSwitcher.setVisibility(View.GONE);
        }
        // Image level 1 while playing and 0 while paused, matching onPlaybackPaused.
        buttonPlayPause.setImageLevel(playing ? 1 : 0);
        buttonPlayPause.setSelected(playing);
    }

    final void pausePlayback() {
        // The null and isPlaying checks make sure the toggle always pauses and never starts.
        if (scoreManager != null && scoreManager.isPlaying()) {
            scoreManager.startOrPausePlayer();
            // The UI and audio focus are updated directly, as for a pause the manager reports.
            onPlaybackPaused();
        }
    }

    @OnClick(R.id.buttonPrevious)
    public void onButtonPreviousClick() {
        scoreManager.back();
    }

    @OnClick(R.id.buttonMetronome)
    public void onButtonMetronomeClick() {
        boolean active = scoreManager.toggleMetronome();
        buttonMetronome.setSelected(active);
        // The proposal view is added only when the metronome turns on and shouldShowProposal
        // agrees.
        if (active && ProposeMetronomeView.shouldShowProposal(this)) {
            rootView.addView(getLayoutInflater().inflate(R.layout.propose_metronome_view, rootView, false));
        }
    }

    @OnClick(R.id.buttonCountdown)
    public void onButtonCountdownClick() {
        buttonCountdown.setSelected(scoreManager.toggleCountdown());
    }

    @OnClick(R.id.buttonRepeat)
    public void onButtonRepeatClick() {
        buttonRepeat.setSelected(scoreManager.toggleRepeat());
    }

    @OnClick(R.id.buttonTempo)
    public void onButtonTempoClick(View anchor) {
        dismissPopups();
        // A new popup is built on each tap, starting at the current tempo.
        tempoPopup = new PopupTempo(this, originalTempo, currentTempo);
        tempoPopup.setListener(this);
        showPopup(tempoPopup, anchor);
    }

    /** ProgressListener: the tempo popup chose a tempo. */
    @Override
    public void onProgress(int tempo) {
        // The chosen tempo is kept so the next popup opens on it.
        currentTempo = tempo;
        scoreManager.changeTempo(tempo);
    }

    @OnClick(R.id.buttonInstrument)
    public void onButtonInstrumentClick(View anchor) {
        dismissPopups();
        instrumentPopup = new PopupInstrument(this);
        instrumentPopup.setListener(this);
        instrumentPopup.setSelectedInstrument(scoreManager.getViewInstrumentType());
        showPopup(instrumentPopup, anchor);
    }

    /** Shown above its button; a touch outside closes it. */
    private void showPopup(PopupWindow popup, View anchor) {
        popup.setOutsideTouchable(true);
        popup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Measuring with UNSPECIFIED gives the content's natural height when the popup has no
        // fixed height.
        popup.getContentView().measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int height = popup.getHeight() > 0 ? popup.getHeight() : popup.getContentView().getMeasuredHeight();
        // The offset lifts the popup above its anchor: with an anchor 48 px tall and a popup 200
        // px tall, the y offset is -248, so the popup's bottom meets the anchor's top.
        popup.showAsDropDown(anchor, 0, -anchor.getHeight() - height);
    }

    final void dismissPopups() {
        if (tempoPopup != null && tempoPopup.isShowing()) {
            tempoPopup.dismiss();
        }
        if (instrumentPopup != null && instrumentPopup.isShowing()) {
            instrumentPopup.dismiss();
        }
    }

    // The instrument panel

    /** ValueChangeListener: the instrument popup chose an instrument type, 0 for none. */
    @Override
    public void onValueChanged(int instrumentType) {
        dismissPopups();
        // Type 0 hides the panel, and only when it is visible.
        if (instrumentType == 0) {
            if (scoreManager.isInstrumentVisible()) {
                hideInstrumentView();
            }
        } else if (scoreManager.getViewInstrumentType() != instrumentType) {
            // A new type shows the panel; it slides in only when no instrument was shown before,
            // and otherwise it only redraws. The same type again does nothing.
            showInstrumentView(instrumentType, scoreManager.getViewInstrumentType() == 0);
        }
        // The type is stored last, because the decisions above read the previous type.
        scoreManager.setViewInstrumentType(instrumentType);
    }

    private void showInstrumentView(int instrumentType, boolean slideIn) {
        if (instrumentContainer == null) {
            // The stub is inflated once. The listeners and the drag view's reference are set up
            // only then, and later calls reuse the container.
            instrumentContainer = (FrameLayout) ((ViewStub) findViewById(R.id.stubInstrument)).inflate();
            instrumentView = (InstrumentView) instrumentContainer.findViewById(R.id.instrumentView);
            instrumentView.setInstrumentViewListener(scoreManager);
            instrumentView.setOnTouchListener(new MultiTouchListener());
            instrumentContainer.findViewById(R.id.buttonCloseInstrument).setOnClickListener(new ScoreActivity$22(this));
            dragView.setInstrumentLayout(instrumentContainer);
        }
        instrumentView.setInstrumentType(instrumentType);
        // Half of the space between the top of the list and the bottom menu.
        int height = (rootView.getHeight() - bottomMenu.getHeight()) / 2;
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) instrumentContainer.getLayoutParams();
        params.height = height;
        instrumentContainer.setLayoutParams(params);
        // The list's bottom padding covers the menu plus the panel, so the last lines can scroll
        // clear of both.
        recyclerView.setPadding(recyclerView.getPaddingLeft(), recyclerView.getPaddingTop(),
                recyclerView.getPaddingRight(), bottomMenu.getHeight() + height);
        if (slideIn) {
            // Slides from a translation of height to minus the menu height.
            animateInstrumentTranslation(height, -bottomMenu.getHeight(), false);
        } else {
            instrumentView.invalidate();
        }
    }

    private void hideInstrumentView() {
        // The bottom padding goes back to the menu height alone.
        recyclerView.setPadding(recyclerView.getPaddingLeft(), recyclerView.getPaddingTop(),
                recyclerView.getPaddingRight(), bottomMenu.getHeight());
        // Slides from wherever the panel is to its own height plus the menu height; the collapse
        // flag goes to the end listener.
        animateInstrumentTranslation(instrumentContainer.getTranslationY(),
                instrumentContainer.getHeight() + bottomMenu.getHeight(), true);
    }

    private void animateInstrumentTranslation(float from, float to, boolean collapse) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(instrumentContainer, "translationY", from, to);
        animator.addUpdateListener(new ScoreActivity$2(this));
        animator.addListener(new ScoreActivity$3(this, collapse));
        animator.start();
    }

    // Sections: the cursors of the drag view

    @OnClick(R.id.buttonSegment)
    public void onButtonCursorClick() {
        // Playback pauses and popups close before a section is chosen.
        pausePlayback();
        dismissPopups();
        if (!dragView.isCursorMode()) {
            dragView.enterCursorMode();
        }
    }

    @OnClick(R.id.buttonOk)
    public void onButtonOkCursorClick() {
        // OK keeps the highlighted section; cancel clears it first.
        dragView.exitCursorMode();
    }

    @OnClick(R.id.buttonCancel)
    public void onButtonCancelCursorClick() {
        scoreManager.clearHighlightSelection();
        dragView.exitCursorMode();
    }

    /** DragViewListener: cursor mode has started. */
    @Override
    public void onCursorModeStarted() {
        // The bottom menu makes way for the OK and cancel buttons.
        hideBottomMenu(true);
        animateView(buttonCursorOk, true);
        animateView(buttonCancelCursor, true);
    }

    /** DragViewListener: cursor mode has ended. */
    @Override
    public void onCursorModeEnded() {
        animateView(buttonCursorOk, false);
        animateView(buttonCancelCursor, false);
        showBottomMenu(false);
    }

    /** DragViewListener: the video was slid off or closed. */
    @Override
    public void onVideoClosed() {
        releaseYouTube();
    }

    private void animateView(View view, boolean show) {
        // Cancelling first stops a quick show-and-hide from running two animations on one view.
        view.animate().cancel();
        if (show) {
            view.setScaleX(0);
            view.setScaleY(0);
            view.animate().scaleX(1).scaleY(1).setListener(new ScoreActivity$19(this, view)).start();
        } else {
            view.animate().scaleX(0).scaleY(0).setListener(new ScoreActivity$20(this, view)).start();
        }
    }

    // The bottom menu and the toolbar buttons

    private void hideBottomMenu(boolean animate) {
        // Moves the menu down by its own height. A duration of 0 jumps there but still runs the
        // end listener.
        ObjectAnimator animator = ObjectAnimator.ofFloat(bottomMenu, "translationY", bottomMenu.getTranslationY(), bottomMenu.getHeight());
        animator.setDuration(animate ? 300 : 0);
        animator.addListener(new ScoreActivity$5(this));
        animator.start();
    }

    /** With animateButtons the buttons shrink first and spring back once the menu is up. */
    private void showBottomMenu(boolean animateButtons) {
        // Returns the menu to its resting place.
        bottomMenu.animate().translationY(0).setDuration(300).setListener(new ScoreActivity$6(this, animateButtons)).start();
    }

    final void animateBottomMenuButtons() {
        SpringSystem springSystem = SpringSystem.create();
        RelativeLayout container = ButterKnife.findById(bottomMenu, R.id.buttonContainer);
        for (int i = 0; i < container.getChildCount(); i++) {
            View view = container.getChildAt(i);
            if (view instanceof ImageButton) {
                // Each button waits 50 ms per child index, so child 3 starts at 150 ms; children
                // that are not buttons still count in the index.
                view.postDelayed(new ScoreActivity$7(this, springSystem, view), i * 50);
            } else if (view instanceof RelativeLayout) {
                // Child layouts slide back to their resting place instead of springing.
                view.animate().translationY(0).setDuration(300).start();
            }
        }
    }

    /** The toolbar buttons, hidden at the first layout, spring in once the score shows. */
    private void animateToolbarButtons() {
        SpringSystem springSystem = SpringSystem.create();
        View[] views = {buttonSongbook, buttonShare, buttonMenu};
        for (int i = 0; i < views.length; i++) {
            views[i].setScaleX(0);
            views[i].setScaleY(0);
            views[i].setVisibility(View.VISIBLE);
            // The buttons start 0, 100 and 200 ms apart, in the order songbook, share, menu.
            views[i].postDelayed(new ScoreActivity$8(this, springSystem, views[i]), i * 100);
        }
    }

    /** The first time a score shows, a tip points at the sheet, then one at the menu button. */
    final void showSheetTipIfNeeded() {
        SharedPreferences prefs = getSharedPreferences("scoreTips", Context.MODE_PRIVATE);
        // The flag is saved before the tip shows, so it appears once at most; it also needs a
        // laid-out list to place it.
        if (!prefs.getBoolean("sheetTip", false) && recyclerView.getWidth() > 0) {
            prefs.edit().putBoolean("sheetTip", true).apply();
            TextView tipView = new TextView(this);
            tipView.setText(R.string.score_tip_sheet);
            tipView.setTextColor(Color.WHITE);
            int padding = getResources().getDimensionPixelSize(R.dimen.score_list_view_padding_size);
            tipView.setPadding(padding, padding, padding, padding);
            int[] location = new int[2];
            recyclerView.getLocationInWindow(location);
            // The tip points at the horizontal centre, one third of the way down: on a 1080 by
            // 1500 px list it sits 540 px right of and 500 px below the list's corner.
            int[] position = {location[0] + recyclerView.getWidth() / 2, location[1] + recyclerView.getHeight() / 3};
            a_2 prompt = (new a_2(this)).a(tipView).c(ContextCompat.getColor(this, R.color.blue_calrevel)).a(position).a(1).b(true).b(ContextCompat.getColor(this, R.color.background_color_black)).a(24, 24).a();
            tipView.setOnTouchListener(new ScoreActivity$15(this, prompt));
        }
    }

    // Toolbar actions

    @OnClick(R.id.buttonMenu)
    public void onButtonMenuClick() {
        // The menu button toggles the panel.
        if (trackPanel.getVisibility() == View.VISIBLE) {
            dismiss();
        } else if (trackAdapter != null) {
            // The panel fades in from fully transparent.
            ObjectAnimator animator = ObjectAnimator.ofFloat(trackPanel, "alpha", 0, 1);
            animator.addListener(new ScoreActivity$19(this, trackPanel));
            animator.addListener(new ScoreActivity$5(this));
            animator.start();
        }
    }

    /** DismissCallback of the panel's mask: closes the tracks and videos panel. */
    @Override
    public void dismiss() {
        if (trackPanel.getVisibility() == View.VISIBLE) {
            // The fade starts from the current alpha, so interrupting a fade-in does not jump.
            ObjectAnimator animator = ObjectAnimator.ofFloat(trackPanel, "alpha", trackPanel.getAlpha(), 0);
            animator.addListener(new ScoreActivity$20(this, trackPanel));
            animator.start();
        }
    }

    @OnClick(R.id.buttonShare)
    public void onButtonShareClick() {
        // Sharing needs a score in the manager.
        if (scoreManager.getScore() != null) {
            action("score share");
            new ShareDialogFragment().share(scoreManager.getScore(), getSupportFragmentManager());
        }
    }

    @OnClick(R.id.buttonSongbook)
    public void onButtonSongbookClick() {
        Score score = scoreManager.getScore();
        if (score == null) {
            return;
        }
        // Adding to a songbook needs an account; otherwise sign-in opens with an explanation.
        if (!AuthHelper.hasAccount(this)) {
            AuthActivity.start(this, getString(R.string.you_must_be_connected_to_add_a_score_to_a_songbook));
        } else {
            AddScoreToSongbookDialogFragment.newInstance(score).show(getSupportFragmentManager(),
                    AddScoreToSongbookDialogFragment.class.getName());
        }
    }

    @OnClick(R.id.buttonPrint)
    public void onButtonPrintClick() {
        onPrint();
    }

    @OnClick(R.id.buttonLearnIt)
    public void onButtonLearnClick() {
        // Learning mode opens only once a score is set.
        if (scoreManager.getScore() != null) {
            scoreManager.getScore().openLearning(this);
        }
    }

    // HeaderListener: the header at the top of the tracks and videos panel

    @Override
    public void decreasePitch() {
        // No bounds are checked here; the step is posted as is.
        changePitch(scoreManager.getCurrentPitch() - 1);
    }

    @Override
    public void increasePitch() {
        changePitch(scoreManager.getCurrentPitch() + 1);
    }

    private void changePitch(int pitch) {
        // The requested pitch is posted on the bus, and the header then reads the pitch back from
        // the manager.
        EventBus.getInstance().post(new PitchChangedEvent(pitch));
        header.setPitchLevel(scoreManager.getCurrentPitch());
    }

    /** The header's settings choose the zoom. */
    @Override
    public void openSettings() {
        // The current zoom is pre-checked, and this activity, as the click listener, receives the
        // choice in onClick.
        new AlertDialog.Builder(this)
                .setTitle(R.string.score_zoom)
                .setSingleChoiceItems(R.array.score_zoom_types, scoreManager.getZoomType(), this)
                .setNegativeButton(R.string.Cancel, null)
                .show();
    }

    /** A zoom was picked in the settings dialog. */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        scoreManager.setZoomType(which);
        // The score reloads to redraw at the new zoom.
        scoreManager.reload();
        dialog.dismiss();
    }

    @Override
    public void showTracks() {
        trackAdapter.showTracks();
    }

    @Override
    public void showVideos() {
        trackAdapter.showVideos();
        // Only the first call asks for the videos.
        if (!videosRequested) {
            videosRequested = true;
            VideoService videoService = new VideoService(this);
            videoService.setListener(new VideosCallback());
            videoService.loadVideos(scoreManager.getScore());
        }
    }

    /** Hands the score's videos, or the error about them, to the panel. */
    class VideosCallback implements VideoCallback {
        @Override
        public void onVideosLoaded(ArrayList<Video> videos) {
            // The loaded videos are appended to the panel's list.
            trackAdapter.appendVideos(videos);
        }

        @Override
        public void onError(String message) {
            trackAdapter.setMessage(message);
        }
    }

    // TrackCheckCallback: the tracks drawn on the sheet

    @Override
    public void onTrackSelected(Track track) {
        // Selecting one track leaves it as the only one shown.
        scoreManager.getScore().selectOnlyTrack(track);
        onTracksChanged();
    }

    @Override
    public void onTrackChecked(Track track, boolean selected) {
        Score score = scoreManager.getScore();
        // The limit comes from resources. With a limit of 4 and 4 tracks shown, checking a fifth
        // only shows the toast.
        int maxTracks = getResources().getInteger(R.integer.max_track_select_count);
        if (selected) {
            if (score.countActiveTracks() < maxTracks) {
                score.selectTrack(track);
            } else {
                Toast.makeText(this, String.format(getString(R.string.you_can_display_only_tracks_simul), maxTracks), Toast.LENGTH_SHORT).show();
            }
        } else {
            score.deselectTrack(track);
            // At least one track must remain, so unchecking the last one selects the first again.
            if (score.countActiveTracks() == 0) {
                score.selectFirstTrack();
                Toast.makeText(this, R.string.at_least_one_track_must_be_selected, Toast.LENGTH_SHORT).show();
            }
        }
        onTracksChanged();
    }

    private void onTracksChanged() {
        // Playback pauses before the sheet reloads with the new tracks.
        pausePlayback();
        scoreManager.reload();
        trackAdapter.notifyDataSetChanged();
        header.setDisplayMode(scoreManager.getTabStaffType());
    }

    // Videos

    @Subscribe
    public void onVideoEvent(VideoEvent event) {
        Video video = event.getVideo();
        // Only one video plays at a time, and the panel closes to show it.
        releaseYouTube();
        dismiss();
        YouTubePlayerSupportFragment fragment = YouTubePlayerSupportFragment.newInstance();
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_youtube_container, fragment).commit();
        dragView.setYoutubeExpanded(true);
        dragView.requestLayout();
        // The player fragment starts with the developer key, and the listener receives the video
        // to play.
        fragment.initialize(getString(R.string.score_youtube_developer_key), new ScoreActivity$4(this, video));
    }

    final void releaseYouTube() {
        if (youTubePlayer != null) {
            youTubePlayer.release();
            youTubePlayer = null;
        }
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fragment_youtube_container);
        // No transaction is made while finishing; commitAllowingStateLoss lets the removal run
        // even after state was saved.
        if (fragment != null && !isFinishing()) {
            getSupportFragmentManager().beginTransaction().remove(fragment).commitAllowingStateLoss();
        }
        // The drag view collapses the video area again.
        dragView.setYoutubeExpanded(false);
        dragView.requestLayout();
    }

    // A synchronized video drives the player.

    @Override
    public void onPlaying() {
        // A video that starts playing starts the player through the same path as the play button,
        // so focus and icon follow; the check avoids toggling a running player into pause.
        if (!scoreManager.isPlaying()) {
            onButtonPlayClick(buttonPlayPause);
        }
    }

    @Override
    public void onPaused() {
        // Pausing or stopping the video pauses the score.
        pausePlayback();
    }

    @Override
    public void onStopped() {
        pausePlayback();
    }

    @Override
    public void onBuffering(boolean isBuffering) {
    }

    @Override
    public void onSeekTo(int newPositionMillis) {
    }

    // Print: premium users print at once, others buy the print first.

    @Override
    public void onPrint() {
        if (scoreManager.getScore() == null) {
            return;
        }
        // Purchase level 1 prints straight away, with no purchase attached.
        if (PremiumStore.getPurchaseLevel(this) == 1) {
            requestPrint(null, null);
        } else {
            // Marks that the coming purchase result belongs to this print.
            printRequested = true;
            getIabHelper().b(this, PRINT_SKU, 3291, this);
        }
    }

    @Override
    public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
        // The base class handles the result first; this screen reacts only to a print it asked
        // for.
        super.onIabPurchaseFinished(result, purchase);
        if (printRequested) {
            // Cleared at once, so later purchase results are not taken for a print.
            printRequested = false;
            if (result.c() && purchase != null && PRINT_SKU.equals(purchase.c())) {
                printPurchase = purchase;
                // The purchase is kept for onQueryInventoryFinished, which sends it with the print
                // request; any other outcome ends in a toast.
                getIabHelper().a(true, Collections.singletonList(PRINT_SKU), this);
            } else {
                Toast.makeText(this, result.b(), Toast.LENGTH_LONG).show();
            }
        }
    }

    /** The details of the bought print, which the print request sends with the purchase. */
    @Override
    public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
        // The details are null when no inventory came back.
        requestPrint(printPurchase, inventory != null ? inventory.a(PRINT_SKU) : null);
        // Cleared so a later query cannot resend the same purchase.
        printPurchase = null;
    }

    private void requestPrint(Purchase purchase, SkuDetails details) {
        PrintService printService = new PrintService(this);
        printService.setListener(this);
        // The print follows what is on screen: the tab or staff type, the current pitch and the
        // selected tracks.
        printService.requestPrint(scoreManager.getScore(), scoreManager.getTabStaffType(), scoreManager.getCurrentPitch(),
                0, scoreManager.getSelectedTrackIds(), purchase, details, null);
    }

    @Override
    public void onPrintReady(Score score, Purchase purchase, String pageUrl) {
        Intent intent = new Intent(this, PrintDownloadService.class);
        // These extras are the ones HomeActivity passes on when a failed download's notification
        // is tapped.
        intent.putExtra("url", pageUrl);
        intent.putExtra("songName", score.getSongName());
        intent.putExtra("scoreId", score.getScoreId());
        startService(intent);
    }

    @Override
    public void onPrintFailed(Purchase purchase, String error) {
        Toast.makeText(this, error, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onEmailSent() {
        Toast.makeText(this, R.string.an_email_has_been_sent, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onEmailFailed(String email) {
        Toast.makeText(this, R.string.email_error, Toast.LENGTH_LONG).show();
    }

    // The progress bar

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only drags by the user seek; progress set by the animator is not sent back to the
        // manager.
        if (fromUser) {
            scoreManager.onProgressViewTouch(progress);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    // Audio focus

    private void requestAudioFocus() {
        // One listener is created per period of held focus.
        if (focusListener == null) {
            focusListener = new ScoreActivity$14(this);
        }
        AudioManager am = (AudioManager) getSystemService(AUDIO_SERVICE);
        // Asks for full focus on the music stream.
        am.requestAudioFocus(focusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
    }

    private void releaseAudioFocus() {
        if (focusListener != null) {
            AudioManager am = (AudioManager) getSystemService(AUDIO_SERVICE);
            am.abandonAudioFocus(focusListener);
            // Clearing it makes a second release do nothing and the next request create a new
            // listener.
            focusListener = null;
        }
    }

    // Lifecycle

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Popups are dismissed because their anchors move.
        dismissPopups();
        // Turning to landscape while a video is loaded makes the player fullscreen.
        if (youTubePlayer != null && newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            youTubePlayer.setOnFullscreenListener(new ScoreActivity$9(this));
            youTubePlayer.setFullscreen(true);
        }
    }

    @Override
    public void onBackPressed() {
        // Back first cancels cursor mode, clearing the section, then closes the panel, then closes
        // the video; only after that does it leave.
        if (dragView.isCursorMode()) {
            onButtonCancelCursorClick();
        } else if (trackPanel.getVisibility() == View.VISIBLE) {
            dismiss();
        } else if (dragView.isYoutubeExpanded()) {
            dragView.close();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The manager's score is saved, or else the waiting one; with neither, a recreated screen
        // shows its no-score error.
        Score score = scoreManager.getScore() != null ? scoreManager.getScore() : pendingScore;
        if (score != null) {
            outState.putParcelable("score", score);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Leaving the screen pauses playback.
        pausePlayback();
    }

    @Override
    protected void onDestroy() {
        // Popups, bus, animator and video player are shut down before the manager is released and
        // cleared. The bindings are undone last, because the calls before them still use the bound
        // views.
        dismissPopups();
        EventBus.getInstance().unregister(this);
        if (progressAnimator != null) {
            progressAnimator.cancel();
        }
        if (youTubePlayer != null) {
            youTubePlayer.release();
            youTubePlayer = null;
        }
        scoreManager.release();
        scoreManager = null;
        ButterKnife.unbind(this);
        super.onDestroy();
    }
}
