/*
 * Connects SearchFragment's filter buttons, tag group and instrument label to views looked up by
 * id, and routes clicks on seven of those views to the fragment's handlers. Every click goes
 * through ButterKnife's DebouncingOnClickListener, which uses one shared flag: after one click on
 * any debounced view, further clicks are dropped until the main thread runs its re-enable step, so
 * a fast double tap reaches a handler once. unbind nulls the stored fields but leaves the click
 * listeners on the views.
 */
package com.calrevel.ui.fragment.search;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import com.calrevel.bass.R;

public class SearchFragment$$ViewBinder<T extends com.calrevel.ui.fragment.search.SearchFragment> implements ViewBinder<T> {
  /**
   * target is final so the anonymous listeners can call back into the fragment captured at bind
   * time.
   */
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tagView, "field 'tagViewGroup'");
    target.tagViewGroup = finder.castView(view, R.id.tagView, "field 'tagViewGroup'");
    view = finder.findRequiredView(source, R.id.buttonScores, "field 'buttonScores' and method 'onButtonScoresClick'");
    target.buttonScores = finder.castView(view, R.id.buttonScores, "field 'buttonScores'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onButtonScoresClick();
        }
      });
    view = finder.findRequiredView(source, R.id.buttonChords, "field 'buttonChords' and method 'onButtonChordsClick'");
    target.buttonChords = finder.castView(view, R.id.buttonChords, "field 'buttonChords'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onButtonChordsClick();
        }
      });
    view = finder.findRequiredView(source, R.id.buttonEasy, "field 'buttonEasy' and method 'onButtonEasyClick'");
    target.buttonEasy = finder.castView(view, R.id.buttonEasy, "field 'buttonEasy'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onButtonEasyClick();
        }
      });
    view = finder.findRequiredView(source, R.id.buttonMedium, "field 'buttonMedium' and method 'onButtonMediumClick'");
    target.buttonMedium = finder.castView(view, R.id.buttonMedium, "field 'buttonMedium'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onButtonMediumClick();
        }
      });
    view = finder.findRequiredView(source, R.id.buttonHard, "field 'buttonHard' and method 'onButtonHardClick'");
    target.buttonHard = finder.castView(view, R.id.buttonHard, "field 'buttonHard'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onButtonHardClick();
        }
      });
    // The instruments label gets no listener; only the container around it is clickable.
    view = finder.findRequiredView(source, R.id.textViewInstruments, "field 'textViewInstruments'");
    target.textViewInstruments = finder.castView(view, R.id.textViewInstruments, "field 'textViewInstruments'");
    // The instrument container is stored as a plain View, so it needs no cast.
    view = finder.findRequiredView(source, R.id.buttonInstrumentContainer, "field 'buttonInstrumentContainer' and method 'onSelectInstrumentClick'");
    target.buttonInstrumentContainer = view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onSelectInstrumentClick();
        }
      });
    // The reset button has a click handler but no field, so unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.buttonReset, "method 'onButtonResetClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onButtonResetClick();
        }
      });
  }

  /**
   * The listeners set in bind stay on the views and still refer to the target after this runs.
   */
  @Override public void unbind(T target) {
    target.tagViewGroup = null;
    target.buttonScores = null;
    target.buttonChords = null;
    target.buttonEasy = null;
    target.buttonMedium = null;
    target.buttonHard = null;
    target.textViewInstruments = null;
    target.buttonInstrumentContainer = null;
  }
}
