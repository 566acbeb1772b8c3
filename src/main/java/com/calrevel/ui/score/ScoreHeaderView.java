/*
 * Header view for a score screen. It shows title, artist, cover, publisher name and avatar, pitch
 * level, display-mode buttons, a video/tracks switch, and print and learn buttons. onFinishInflate
 * binds the views and builds the image options. setScore then picks the initial video or tracks
 * mode and calls bindScore to fill the views and show or hide them, so setScore has to follow
 * inflation. Click handlers forward to the HeaderListener given to setListener, post an IndexEvent
 * on the bus when the display mode changes, and send analytics through JellyApp.
 */
package com.calrevel.ui.score;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.app.AlertDialog;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calrevel.JellyApp;
import com.calrevel.bass.R;
import com.calrevel.events.BusProvider;
import com.calrevel.events.IndexEvent;
import com.calrevel.model.Score;
import com.calrevel.ui.activity.BaseActivity;
import com.calrevel.ui.view.CircularProgressBar;
import com.calrevel.utils.DimensionUtils;
import com.calrevel.utils.display.AvatarBitmapDisplayer;
import com.calrevel.utils.display.CoverBitmapDisplayer;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import uk.co.chrisjenx.calligraphy.CalligraphyTypefaceSpan;
import uk.co.chrisjenx.calligraphy.TypefaceUtils;

/**
 * All three SeekBar callbacks below are empty, so implementing the interface has no effect on this
 * view.
 */
public class ScoreHeaderView extends LinearLayout implements SeekBar.OnSeekBarChangeListener {


    /**
     * These view fields are filled by ButterKnife.bind in onFinishInflate and are null until then.
     */
    @Bind(R.id.bt_tab)
    ImageButton buttonTab;
    @Bind(R.id.bt_both)
    ImageButton buttonTabStaff;
    @Bind(R.id.bt_staff)
    ImageButton buttonStaff;
    @Bind(R.id.displayModeContainer)
    View displayModeContainer;

    @Bind(R.id.textViewUsername)
    TextView textViewUsername;

    @Bind(R.id.textViewArtist)
    TextView textViewArtist;
    @Bind(R.id.textViewTitle)
    TextView textViewTitle;
    @Bind(R.id.image)
    ImageView imageView;
    @Bind(R.id.imageViewAvatar)
    ImageView imageViewUsername;

    @Bind(R.id.textViewPitchLevel)
    TextView textViewPitchLevel;
    @Bind(R.id.textViewVideos)
    TextView textViewVideo;
    @Bind(R.id.pitchContainer)
    View pitchContainer;

    @Bind(R.id.tabsLayout)
    LinearLayout tabsLayout;

    @Bind(R.id.buttonSettings)
    ImageButton buttonSettings;
    @Bind(R.id.buttonVideos)
    Button buttonVideo;
    @Bind(R.id.buttonTracks)
    Button buttonTracks;
    @Bind(R.id.buttonPrintContainer)
    FrameLayout printContainer;
    @Bind(R.id.buttonPrint)
    Button buttonPrint;
    @Bind(R.id.progressBarPrint)
    CircularProgressBar progressBarPrint;
    @Bind(R.id.buttonLearnIt)
    Button buttonLearnIt;

    /**
     * Both option sets are built in initImageOptions during inflation, and bindScore passes them
     * to ImageLoader.
     */
    DisplayImageOptions coverImageOptions;
    DisplayImageOptions avatarImageOptions;
    private HeaderListener listener;
    /**
     * When true the tracks button is selected, otherwise the video button is. It is set by
     * setScore and by the two mode-button handlers.
     */
    boolean tracksSelected;
    Score score;
    boolean isIAPShown = false;

    public ScoreHeaderView(Context context) {
        super(context);
    }

    public ScoreHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScoreHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Covers show a placeholder drawable while loading and are cached in memory only. Avatars get
     * no placeholder and are cached on disk only.
     */
    private void initImageOptions() {
        coverImageOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.image_cover)
                .cacheInMemory(true)
                .cacheOnDisk(false)
                .displayer(new CoverBitmapDisplayer(DimensionUtils.dpToPx(2), DimensionUtils.dpToPx(2)))
                .build();
        avatarImageOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(false)
                .cacheOnDisk(true)
                .displayer(new AvatarBitmapDisplayer()).build();
    }

    /**
     * With a null score only the print container is hidden, and every other view keeps whatever it
     * showed before.
     */
    private void bindScore() {

        if (score != null) {

            textViewTitle.setText(score.getSongName());
            textViewArtist.setText(score.getArtistName());
            ImageLoader.getInstance().displayImage(score.getImageUrl(), imageView, coverImageOptions);

            if (score.getUser() != null) {
                // The prefix is kept at normal size and only the name is enlarged. For example, a
                // 4-character prefix and the name "Ann" give a 7-character string with the span
                // over indices 4 to 7.
                String byLine = getContext().getString(R.string.publish_by_line_break);
                String username = byLine + score.getUser().getName();
                // The scale is 1.5, so the name is drawn one and a half times the surrounding text
                // size.
                RelativeSizeSpan smallerFont = new RelativeSizeSpan(1.5f);
                SpannableString newUsername = new SpannableString(username);
                newUsername.setSpan(smallerFont, byLine.length(), username.length(), 0);
                textViewUsername.setText(newUsername);
                ImageLoader.getInstance().displayImage(score.getUser().getAvatarUrl(), imageViewUsername, avatarImageOptions);
            }

            // Scores with chords lose the display-mode, tabs, learn and settings controls. Other
            // scores hide the video label and format the learn button instead.
            if (score.hasChords()) {
                displayModeContainer.setVisibility(GONE);
                tabsLayout.setVisibility(GONE);
                buttonLearnIt.setVisibility(GONE);
                buttonSettings.setVisibility(GONE);
            } else {

                textViewVideo.setVisibility(GONE);

                // Never true in this build
                if ("ukulele".equals("bass")) {
                    pitchContainer.setVisibility(GONE);
                }
                updateLearnItButton();
            }
            // Called for both branches, so the video and tracks buttons always reflect
            // tracksSelected as just set by setScore.
            updateModeButtons();

            printContainer.setVisibility(score.isPrintable() ? VISIBLE : GONE);


            // The print button shows only for printable scores, and showing it logs a display
            // event and a tracked display.
            if (score.isPrintable()) {

                {
                    // Each row is one key/value pair: row 0 gives type=sheet and row 1 gives the
                    // score id.
                    String[][] attrs = new String[2][2];
                    attrs[0][0] = "type";
                    attrs[0][1] = "sheet";
                    attrs[1][0] = "score id";
                    attrs[1][1] = score.getScoreId();
                    JellyApp.logEvent(getContext(), "print display init button", attrs);
                }

                JellyApp.trackDisplay(getContext(), "print", "print");
                updatePrintButton();
            }
        } else {
            printContainer.setVisibility(GONE);
        }
    }

    /**
     * The part before the first newline gets the app font and 1.2 times the size. For "Abc\nDef",
     * firstBreak is 3, so the spans cover indices 0 to 3. With no newline (-1), or a newline at
     * index 0, the text stays plain.
     */
    private void updateLearnItButton() {
        String text = getContext().getString(R.string.learn_it_step_with_line);


        int firstBreak = text.indexOf('\n');


        SpannableString span = new SpannableString(text);

        if (firstBreak > 0) {
            Typeface tf = TypefaceUtils.load(getContext().getAssets(), getContext().getString(R.string.font_calrevel_jelly));
            span.setSpan(new CalligraphyTypefaceSpan(tf), 0, firstBreak, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            span.setSpan(new RelativeSizeSpan(1.2f), 0, firstBreak, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        buttonLearnIt.setText(span);
    }

    /**
     * This formats the text the same way updateLearnItButton does, using the print string on the
     * print button.
     */
    private void updatePrintButton() {
        String text = getContext().getString(R.string.Export_as_pdf_with_line);


        int firstBreak = text.indexOf('\n');

        SpannableString str = new SpannableString(text);
        if (firstBreak > 0) {
            Typeface tf = TypefaceUtils.load(getContext().getAssets(), getContext().getString(R.string.font_calrevel_jelly));
            str.setSpan(new CalligraphyTypefaceSpan(tf), 0, firstBreak, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            str.setSpan(new RelativeSizeSpan(1.2f), 0, firstBreak, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        buttonPrint.setText(str);
    }

    /**
     * Mode 1 selects staff, 2 selects tab and 0 selects both, matching the values posted in
     * IndexEvent. Any other value leaves all three buttons unselected.
     */
    public void setDisplayMode(int mode) {
        buttonStaff.setSelected(mode == 1);
        buttonTab.setSelected(mode == 2);
        buttonTabStaff.setSelected(mode == 0);
    }


    public boolean isTracksSelected() {
        return tracksSelected;
    }

    @SuppressLint("SetTextI18n")
    public void setPitchLevel(int pitchLevel) {
        // Concatenating with "" turns the int into its decimal text, for example -2 becomes "-2".
        textViewPitchLevel.setText("" + pitchLevel);
    }

    /**
     * Video is defined as the opposite of tracks, so exactly one of the two mode buttons is ever
     * selected.
     */
    public boolean isVideoSelected() {
        return !tracksSelected;
    }

    public void updateModeButtons() {
        buttonVideo.setSelected(isVideoSelected());
        buttonTracks.setSelected(isTracksSelected());
    }

    public Score getScore() {
        return score;
    }

    /**
     * The cast requires the view's context to be a BaseActivity; any other context throws
     * ClassCastException before learning opens.
     */
    @OnClick(R.id.buttonLearnIt)
    public void onButtonLearnClick() {
        ((BaseActivity) getContext()).finish();
        score.openLearning(getContext());

    }

    @OnClick(R.id.pitchInfo)
    public void onButtonPitchInfoClick() {
        // The OK button has a null listener, so it only dismisses the dialog.
        new AlertDialog.Builder(getContext())
                .setMessage(R.string.Pitch_is_the_diminution_or_augmentation)
                .setTitle(R.string.Pitch)
                .setCancelable(true)
                .setPositiveButton(R.string.OK, null)
                .show();
    }

    /**
     * Both pitch handlers call the listener without a null check, so setListener must come before
     * the user can press them.
     */
    @OnClick(R.id.buttonPitchLess)
    public void onButtonPitchLessClick() {
        listener.decreasePitch();
    }

    @OnClick(R.id.buttonPitchPlus)
    public void onButtonPitchPlusClick() {
        listener.increasePitch();
    }

    @OnClick(R.id.buttonPrint)
    public void onButtonPrintClick() {
        // The listener is told first, then the checkout and click are logged. The attributes match
        // the display event, but the event name differs.
        this.listener.onPrint();
        BaseActivity.logCheckoutStarted("print", getContext());
        JellyApp.trackClick(getContext(), "print", "print");

        {
            String[][] attrs = new String[2][2];
            attrs[0][0] = "type";
            attrs[0][1] = "sheet";
            attrs[1][0] = "score id";
            attrs[1][1] = score.getScoreId();
            JellyApp.logEvent(getContext(), "print click init button", attrs);
        }

    }

    @OnClick(R.id.buttonSettings)
    public void onButtonSettingsClick() {
        if (listener != null) {
            listener.openSettings();
        }
    }

    /**
     * The index event is posted before the buttons are updated, so subscribers and this view end
     * up on the same mode value 1.
     */
    @OnClick(R.id.bt_staff)
    public void onButtonStaffClick() {
        JellyApp.trackEvent(getContext(), "score_change_to_staff");

        JellyApp.sendEvent(getContext(), R.string.category_event_button, R.string.action_click, R.string.event_score_select_staff);
        BusProvider.getInstance().post(new IndexEvent(1));
        setDisplayMode(1);
    }

    @OnClick(R.id.bt_tab)
    public void onButtonTabClick() {
        JellyApp.trackEvent(getContext(), "score_change_to_tabs");
        JellyApp.sendEvent(getContext(), R.string.category_event_button, R.string.action_click, R.string.event_score_select_tab);
        BusProvider.getInstance().post(new IndexEvent(2));
        setDisplayMode(2);
    }

    @OnClick(R.id.bt_both)
    public void onButtonTabStaffClick() {
        JellyApp.sendEvent(getContext(), R.string.category_event_button, R.string.action_click, R.string.event_score_select_both);
        BusProvider.getInstance().post(new IndexEvent(0));
        setDisplayMode(0);
    }

    /**
     * The flag is set before calling the listener so that updateModeButtons reads the new state.
     */
    @OnClick(R.id.buttonTracks)
    public void onButtonTracksClick() {
        tracksSelected = true;
        listener.showTracks();
        updateModeButtons();
    }

    @OnClick(R.id.buttonVideos)
    public void onButtonVideoClick() {
        tracksSelected = false;
        listener.showVideos();
        updateModeButtons();
    }

    /**
     * Binding must come before anything touches a view field. Building the image options here
     * makes them ready before the first setScore.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ButterKnife.bind(this);
        initImageOptions();
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }


    /**
     * The listener is kept as given, and a later call replaces it.
     */
    public void setListener(HeaderListener listener) {
        this.listener = listener;
    }

    /**
     * This needs a non-null score, since hasChords is called right away. Chord scores start on
     * videos and all others on tracks, then bindScore updates the views.
     */
    public void setScore(Score score) {
        this.score = score;
        if (score.hasChords()) {
            this.tracksSelected = false;
        } else {
            this.tracksSelected = true;
        }
        bindScore();
    }
}
