/*
 * Wires ScoreActivity's layout to the activity. bind() looks up each view by id in source through
 * the Finder, casts it to its field's type and stores it on the target. For buttons, it also
 * attaches one of the numbered DebouncingOnClickListener subclasses, and each of those calls back
 * into a target method. unbind() later nulls the 23 stored fields. bind needs the layout already
 * present in source, because any required lookup that finds nothing throws, and the message names
 * the description string.
 */
package com.calrevel.ui.activity;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextSwitcher;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.calrevel.bass.R;
import com.calrevel.ui.score.BadgeImageButton;
import com.calrevel.ui.score.ScoreBottomMenu;
import com.calrevel.ui.score.SheetMusicRecyclerView;
import com.calrevel.ui.view.ObservableRelativeLayout;
import com.calrevel.ui.view.score.ScoreDragView;

/**
 * The type bound lets one binder fill ScoreActivity or any subclass of it, since it reaches only
 * members visible through ScoreActivity.
 */
public class ScoreActivity$$ViewBinder<T extends ScoreActivity> implements ViewBinder<T> {
  @Override
  public void bind(Finder finder, T target, Object source) {
    // view is reused for each lookup that both stores a field and attaches a listener, so the
    // listener goes on the same instance that was cast and stored.
    View view;
    // Each description string, here naming both the field and the click method, ends up in the
    // exception text when findRequiredView finds no view with this id or castView meets the wrong
    // type.
    view = (View) finder.findRequiredView(source, R.id.buttonPrint, "field 'buttonPrint' and method 'onButtonPrintClick'");
    target.buttonPrint = (ImageButton) finder.castView(view, R.id.buttonPrint, "field 'buttonPrint'");
    // The listener is set only after castView succeeded, so a type mismatch throws before this
    // view gets a click handler. Listener classes are numbered independently of the order they are
    // attached here.
    view.setOnClickListener(new ScoreActivity$$ViewBinder$1(this, target));
    view = (View) finder.findRequiredView(source, R.id.buttonMenu, "field 'buttonMenu' and method 'onButtonMenuClick'");
    target.buttonMenu = (ImageButton) finder.castView(view, R.id.buttonMenu, "field 'buttonMenu'");
    view.setOnClickListener(new ScoreActivity$$ViewBinder$8(this, target));
    view = (View) finder.findRequiredView(source, R.id.buttonShare, "field 'buttonShare' and method 'onButtonShareClick'");
    target.buttonShare = (ImageButton) finder.castView(view, R.id.buttonShare, "field 'buttonShare'");
    view.setOnClickListener(new ScoreActivity$$ViewBinder$9(this, target));
    view = (View) finder.findRequiredView(source, R.id.buttonSongbook, "field 'buttonSongbook' and method 'onButtonSongbookClick'");
    target.buttonSongbook = (ImageButton) finder.castView(view, R.id.buttonSongbook, "field 'buttonSongbook'");
    view.setOnClickListener(new ScoreActivity$$ViewBinder$10(this, target));
    // Views without a click method are found and cast in one nested expression. The id and field
    // names can differ; for example, R.id.appbar fills appBarLayout and R.id.actionBar fills
    // toolbar.
    target.appBarLayout = (AppBarLayout) finder.castView((View) finder.findRequiredView(source, R.id.appbar, "field 'appBarLayout'"), R.id.appbar, "field 'appBarLayout'");
    target.toolbar = (Toolbar) finder.castView((View) finder.findRequiredView(source, R.id.actionBar, "field 'toolbar'"), R.id.actionBar, "field 'toolbar'");
    target.dragView = (ScoreDragView) finder.castView((View) finder.findRequiredView(source, R.id.dragView, "field 'dragView'"), R.id.dragView, "field 'dragView'");
    target.rootView = (ObservableRelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.rootView, "field 'rootView'"), R.id.rootView, "field 'rootView'");
    target.textViewError = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.textError, "field 'textViewError'"), R.id.textError, "field 'textViewError'");
    target.seekBarProgress = (SeekBar) finder.castView((View) finder.findRequiredView(source, R.id.seekbar, "field 'seekBarProgress'"), R.id.seekbar, "field 'seekBarProgress'");
    target.recyclerView = (SheetMusicRecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'"), R.id.recyclerView, "field 'recyclerView'");
    // This id comes from the platform's android.R, not the app's R, so the layout must declare
    // @android:id/progress for the lookup to succeed.
    target.progressBar = (ProgressBar) finder.castView((View) finder.findRequiredView(source, android.R.id.progress, "field 'progressBar'"), android.R.id.progress, "field 'progressBar'");
    view = (View) finder.findRequiredView(source, R.id.buttonCountdown, "field 'buttonCountdown' and method 'onButtonCountdownClick'");
    // castView requires a BadgeImageButton here; a plain ImageButton declared at this id would
    // make it throw.
    target.buttonCountdown = (BadgeImageButton) finder.castView(view, R.id.buttonCountdown, "field 'buttonCountdown'");
    view.setOnClickListener(new ScoreActivity$$ViewBinder$11(this, target));
    view = (View) finder.findRequiredView(source, R.id.buttonMetronome, "field 'buttonMetronome' and method 'onButtonMetronomeClick'");
    target.buttonMetronome = (BadgeImageButton) finder.castView(view, R.id.buttonMetronome, "field 'buttonMetronome'");
    view.setOnClickListener(new ScoreActivity$$ViewBinder$12(this, target));
    view = (View) finder.findRequiredView(source, R.id.buttonRepeat, "field 'buttonRepeat' and method 'onButtonRepeatClick'");
    target.buttonRepeat = (BadgeImageButton) finder.castView(view, R.id.buttonRepeat, "field 'buttonRepeat'");
    view.setOnClickListener(new ScoreActivity$$ViewBinder$13(this, target));
    target.bottomMenu = (ScoreBottomMenu) finder.castView((View) finder.findRequiredView(source, R.id.rlBottomMenu, "field 'bottomMenu'"), R.id.rlBottomMenu, "field 'bottomMenu'");
    // R.id.buttonPlay fills the field buttonPlayPause, and its listener passes the clicked view on
    // to onButtonPlayClick.
    view = (View) finder.findRequiredView(source, R.id.buttonPlay, "field 'buttonPlayPause' and method 'onButtonPlayClick'");
    target.buttonPlayPause = (BadgeImageButton) finder.castView(view, R.id.buttonPlay, "field 'buttonPlayPause'");
    view.setOnClickListener(new ScoreActivity$$ViewBinder$14(this, target));
    target.textViewSong = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_song, "field 'textViewSong'"), R.id.tv_song, "field 'textViewSong'");
    target.textViewArtist = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_artist, "field 'textViewArtist'"), R.id.tv_artist, "field 'textViewArtist'");
    target.textSwitcher = (TextSwitcher) finder.castView((View) finder.findRequiredView(source, R.id.countdownSwitcher, "field 'textSwitcher'"), R.id.countdownSwitcher, "field 'textSwitcher'");
    // R.id.buttonCancel and R.id.buttonOk fill buttonCancelCursor and buttonCursorOk, and both
    // views must be FloatingActionButton instances or castView throws.
    view = (View) finder.findRequiredView(source, R.id.buttonCancel, "field 'buttonCancelCursor' and method 'onButtonCancelCursorClick'");
    target.buttonCancelCursor = (FloatingActionButton) finder.castView(view, R.id.buttonCancel, "field 'buttonCancelCursor'");
    view.setOnClickListener(new ScoreActivity$$ViewBinder$15(this, target));
    view = (View) finder.findRequiredView(source, R.id.buttonOk, "field 'buttonCursorOk' and method 'onButtonOkCursorClick'");
    target.buttonCursorOk = (FloatingActionButton) finder.castView(view, R.id.buttonOk, "field 'buttonCursorOk'");
    view.setOnClickListener(new ScoreActivity$$ViewBinder$2(this, target));
    // buttonLearnIt is the last stored view. The tempo, segment, previous and instrument buttons
    // that follow only receive listeners, so the activity holds no field for them and unbind
    // leaves them untouched.
    view = (View) finder.findRequiredView(source, R.id.buttonLearnIt, "field 'buttonLearnIt' and method 'onButtonLearnClick'");
    target.buttonLearnIt = (Button) finder.castView(view, R.id.buttonLearnIt, "field 'buttonLearnIt'");
    view.setOnClickListener(new ScoreActivity$$ViewBinder$3(this, target));
    ((View) finder.findRequiredView(source, R.id.buttonTempo, "method 'onButtonTempoClick'")).setOnClickListener(new ScoreActivity$$ViewBinder$4(this, target));
    ((View) finder.findRequiredView(source, R.id.buttonSegment, "method 'onButtonCursorClick'")).setOnClickListener(new ScoreActivity$$ViewBinder$5(this, target));
    // The "previous" button is absent from some layouts
    view = (View) finder.findOptionalView(source, R.id.buttonPrevious, null);
    // findOptionalView returns null instead of throwing, so this guard alone lets a layout without
    // the button bind. In that case onButtonPreviousClick simply never fires.
    if (view != null) {
      view.setOnClickListener(new ScoreActivity$$ViewBinder$6(this, target));
    }
    ((View) finder.findRequiredView(source, R.id.buttonInstrument, "method 'onButtonInstrumentClick'")).setOnClickListener(new ScoreActivity$$ViewBinder$7(this, target));
  }
  
  /**
   * Clears only the stored fields, in the same order bind set them. Click listeners stay on their
   * views and still hold the target, so a handler reached after unbind finds these fields null.
   */
  @Override
  public void unbind(T target) {
    target.buttonPrint = null;
    target.buttonMenu = null;
    target.buttonShare = null;
    target.buttonSongbook = null;
    target.appBarLayout = null;
    target.toolbar = null;
    target.dragView = null;
    target.rootView = null;
    target.textViewError = null;
    target.seekBarProgress = null;
    target.recyclerView = null;
    target.progressBar = null;
    target.buttonCountdown = null;
    target.buttonMetronome = null;
    target.buttonRepeat = null;
    target.bottomMenu = null;
    target.buttonPlayPause = null;
    target.textViewSong = null;
    target.textViewArtist = null;
    target.textSwitcher = null;
    target.buttonCancelCursor = null;
    target.buttonCursorOk = null;
    target.buttonLearnIt = null;
  }
}
