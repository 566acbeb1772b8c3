/*
 * Binds a LineView's tick view from the scorePlayerView id and clears that reference again on
 * unbind.
 */
package com.calrevel.ui.view.score;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.calrevel.bass.R;

public class LineView$$ViewBinder<T extends com.calrevel.ui.view.score.LineView> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.scorePlayerView, "field 'tickView'");
    target.tickView = finder.castView(view, R.id.scorePlayerView, "field 'tickView'");
  }

  @Override public void unbind(T target) {
    // Clearing the field drops the reference to the view found in bind.
    target.tickView = null;
  }
}
