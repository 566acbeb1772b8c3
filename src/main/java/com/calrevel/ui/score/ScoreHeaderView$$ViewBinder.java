/*
 * Connects a ScoreHeaderView to its inflated layout. bind looks up each view by its resource id in
 * source, casts it to the field's type and stores it on the target. For clickable ids it also
 * attaches a debouncing click listener that calls the target's matching handler. unbind clears the
 * same view fields, so bind must run once the layout exists and before any handler can fire. The
 * pitch info, minus and plus buttons get a listener but no field, so unbind has nothing to clear
 * for them.
 */
package com.calrevel.ui.score;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import butterknife.internal.DebouncingOnClickListener;

import com.calrevel.bass.R;

/**
 * T is bounded by ScoreHeaderView, so the fields and handlers of that class, or of a subclass, can
 * be reached directly on target.
 */
public class ScoreHeaderView$$ViewBinder<T extends ScoreHeaderView> implements ViewBinder<T> {
  /**
   * The local view is reused for each lookup. Every lookup goes through findRequiredView, and the
   * description string names the field and method that a missing or mistyped view would affect.
   */
  @Override public void bind(Finder finder, final T target, Object source) {
    View view;
    // The same view object becomes both the field and the click source, so the stored button and
    // the button that fires onButtonTabClick are always one instance.
    view = finder.findRequiredView(source, R.id.bt_tab, "field 'buttonTab' and method 'onButtonTabClick'");
    target.buttonTab = finder.castView(view, R.id.bt_tab, "field 'buttonTab'");
    // The debouncing listener drops repeat clicks that arrive before the main thread has handled
    // the first one, so a fast double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onButtonTabClick();
      }
    });
    view = finder.findRequiredView(source, R.id.bt_both, "field 'buttonTabStaff' and method 'onButtonTabStaffClick'");
    target.buttonTabStaff = finder.castView(view, R.id.bt_both, "field 'buttonTabStaff'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onButtonTabStaffClick();
      }
    });
    view = finder.findRequiredView(source, R.id.bt_staff, "field 'buttonStaff' and method 'onButtonStaffClick'");
    target.buttonStaff = finder.castView(view, R.id.bt_staff, "field 'buttonStaff'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onButtonStaffClick();
      }
    });
    // displayModeContainer and pitchContainer are declared as plain View, so no cast is applied to
    // them.
    target.displayModeContainer = finder.findRequiredView(source, R.id.displayModeContainer, "field 'displayModeContainer'");
    // Fields with no click handler are found and cast in a single expression, and the shared local
    // view is not used.
    target.textViewUsername = finder.castView(finder.findRequiredView(source, R.id.textViewUsername, "field 'textViewUsername'"), R.id.textViewUsername, "field 'textViewUsername'");
    target.textViewArtist = finder.castView(finder.findRequiredView(source, R.id.textViewArtist, "field 'textViewArtist'"), R.id.textViewArtist, "field 'textViewArtist'");
    target.textViewTitle = finder.castView(finder.findRequiredView(source, R.id.textViewTitle, "field 'textViewTitle'"), R.id.textViewTitle, "field 'textViewTitle'");
    target.imageView = finder.castView(finder.findRequiredView(source, R.id.image, "field 'imageView'"), R.id.image, "field 'imageView'");
    target.imageViewUsername = finder.castView(finder.findRequiredView(source, R.id.imageViewAvatar, "field 'imageViewUsername'"), R.id.imageViewAvatar, "field 'imageViewUsername'");
    target.textViewPitchLevel = finder.castView(finder.findRequiredView(source, R.id.textViewPitchLevel, "field 'textViewPitchLevel'"), R.id.textViewPitchLevel, "field 'textViewPitchLevel'");
    target.textViewVideo = finder.castView(finder.findRequiredView(source, R.id.textViewVideos, "field 'textViewVideo'"), R.id.textViewVideos, "field 'textViewVideo'");
    target.pitchContainer = finder.findRequiredView(source, R.id.pitchContainer, "field 'pitchContainer'");
    target.tabsLayout = finder.castView(finder.findRequiredView(source, R.id.tabsLayout, "field 'tabsLayout'"), R.id.tabsLayout, "field 'tabsLayout'");
    view = finder.findRequiredView(source, R.id.buttonSettings, "field 'buttonSettings'");
    target.buttonSettings = finder.castView(view, R.id.buttonSettings, "field 'buttonSettings'");
    // The settings handler checks its own listener for null, so this click is harmless before
    // setListener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onButtonSettingsClick();
      }
    });
    view = finder.findRequiredView(source, R.id.buttonVideos, "field 'buttonVideo' and method 'onButtonVideoClick'");
    target.buttonVideo = finder.castView(view, R.id.buttonVideos, "field 'buttonVideo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onButtonVideoClick();
      }
    });
    view = finder.findRequiredView(source, R.id.buttonTracks, "field 'buttonTracks' and method 'onButtonTracksClick'");
    target.buttonTracks = finder.castView(view, R.id.buttonTracks, "field 'buttonTracks'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onButtonTracksClick();
      }
    });
    target.printContainer = finder.castView(finder.findRequiredView(source, R.id.buttonPrintContainer, "field 'printContainer'"), R.id.buttonPrintContainer, "field 'printContainer'");
    view = finder.findRequiredView(source, R.id.buttonPrint, "field 'buttonPrint' and method 'onButtonPrintClick'");
    target.buttonPrint = finder.castView(view, R.id.buttonPrint, "field 'buttonPrint'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onButtonPrintClick();
      }
    });
    // The print progress bar is only bound here; ScoreHeaderView itself never changes it.
    target.progressBarPrint = finder.castView(finder.findRequiredView(source, R.id.progressBarPrint, "field 'progressBarPrint'"), R.id.progressBarPrint, "field 'progressBarPrint'");
    view = finder.findRequiredView(source, R.id.buttonLearnIt, "field 'buttonLearnIt' and method 'onButtonLearnClick'");
    target.buttonLearnIt = finder.castView(view, R.id.buttonLearnIt, "field 'buttonLearnIt'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onButtonLearnClick();
      }
    });
    // This and the two pitch buttons below are looked up only to attach a listener, and no field
    // keeps them.
    view = finder.findRequiredView(source, R.id.pitchInfo, "method 'onButtonPitchInfoClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onButtonPitchInfoClick();
      }
    });
    view = finder.findRequiredView(source, R.id.buttonPitchLess, "method 'onButtonPitchLessClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onButtonPitchLessClick();
      }
    });
    view = finder.findRequiredView(source, R.id.buttonPitchPlus, "method 'onButtonPitchPlusClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onButtonPitchPlusClick();
      }
    });
  }

  /**
   * This nulls the 20 view fields that bind assigns, in the same order. The click listeners stay
   * on the views themselves. Any ScoreHeaderView method that reads these fields must not run after
   * this.
   */
  @Override public void unbind(T target) {
    target.buttonTab = null;
    target.buttonTabStaff = null;
    target.buttonStaff = null;
    target.displayModeContainer = null;
    target.textViewUsername = null;
    target.textViewArtist = null;
    target.textViewTitle = null;
    target.imageView = null;
    target.imageViewUsername = null;
    target.textViewPitchLevel = null;
    target.textViewVideo = null;
    target.pitchContainer = null;
    target.tabsLayout = null;
    target.buttonSettings = null;
    target.buttonVideo = null;
    target.buttonTracks = null;
    target.printContainer = null;
    target.buttonPrint = null;
    target.progressBarPrint = null;
    target.buttonLearnIt = null;
  }
}
