/*
 * Wires a PopupInstrument to its four instrument buttons. For each of piano, guitar, none and tab,
 * bind finds the view in the source, stores it in the target's field and attaches a click listener
 * that forwards the clicked view to the matching handler. unbind clears the four fields but leaves
 * the listeners on the views.
 */
package com.calrevel.ui.view.score;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import com.calrevel.bass.R;

public class PopupInstrument$$ViewBinder<T extends com.calrevel.ui.view.score.PopupInstrument> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.buttonPiano, "field 'buttonPiano' and method 'onButtonPianoClick'");
    target.buttonPiano = finder.castView(view, R.id.buttonPiano, "field 'buttonPiano'");
    // The handler receives the same view that was clicked, and PopupInstrument's handlers use it
    // to mark that button selected.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View clicked
        ) {
          target.onButtonPianoClick(clicked);
        }
      });
    view = finder.findRequiredView(source, R.id.buttonGuitar, "field 'buttonGuitare' and method 'onButtonGuitarClick'");
    target.buttonGuitare = finder.castView(view, R.id.buttonGuitar, "field 'buttonGuitare'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View clicked
        ) {
          target.onButtonGuitarClick(clicked);
        }
      });
    view = finder.findRequiredView(source, R.id.buttonNone, "field 'buttonNone' and method 'onButtonNoneClick'");
    target.buttonNone = finder.castView(view, R.id.buttonNone, "field 'buttonNone'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View clicked
        ) {
          target.onButtonNoneClick(clicked);
        }
      });
    view = finder.findRequiredView(source, R.id.buttonTab, "field 'buttonTab' and method 'onButtonTabClick'");
    target.buttonTab = finder.castView(view, R.id.buttonTab, "field 'buttonTab'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View clicked
        ) {
          target.onButtonTabClick(clicked);
        }
      });
  }

  /**
   * Only the field references are dropped; the listeners set in bind still point at the target.
   */
  @Override public void unbind(T target) {
    target.buttonPiano = null;
    target.buttonGuitare = null;
    target.buttonNone = null;
    target.buttonTab = null;
  }
}
