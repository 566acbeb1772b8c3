/*
 * Binds a PopupTempo's tempo label, seek bar and reset button from the given source, and routes
 * clicks on the reset button to the target's reset handler. unbind clears the three fields.
 */
package com.calrevel.ui.view.score;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import com.calrevel.bass.R;

public class PopupTempo$$ViewBinder<T extends com.calrevel.ui.view.score.PopupTempo> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.textview_tempo, "field 'textViewTempo'");
    target.textViewTempo = finder.castView(view, R.id.textview_tempo, "field 'textViewTempo'");
    view = finder.findRequiredView(source, R.id.seekbar_tempo, "field 'seekBar'");
    target.seekBar = finder.castView(view, R.id.seekbar_tempo, "field 'seekBar'");
    view = finder.findRequiredView(source, R.id.buttonResetTempo, "field 'buttonTempo' and method 'onButtonResetTempoClick'");
    target.buttonTempo = finder.castView(view, R.id.buttonResetTempo, "field 'buttonTempo'");
    // The reset handler takes no arguments, so the clicked view is not passed on and the reset
    // works from the popup's own state.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View clicked
        ) {
          target.onButtonResetTempoClick();
        }
      });
  }

  /**
   * Only the fields are cleared; the seek bar listener that the popup set itself stays attached.
   */
  @Override public void unbind(T target) {
    target.textViewTempo = null;
    target.seekBar = null;
    target.buttonTempo = null;
  }
}
