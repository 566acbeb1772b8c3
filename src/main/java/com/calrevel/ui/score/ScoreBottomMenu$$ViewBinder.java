/*
 * Binds ScoreBottomMenu's buttonContainer field to the view with that id, failing through
 * findRequiredView if the view is absent, and sets the field to null on unbind.
 */
package com.calrevel.ui.score;

import android.view.View;

import butterknife.ButterKnife;

import com.calrevel.bass.R;

public class ScoreBottomMenu$$ViewBinder<T extends com.calrevel.ui.score.ScoreBottomMenu> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.buttonContainer, "field 'buttonContainer'");
    target.buttonContainer = finder.castView(view, R.id.buttonContainer, "field 'buttonContainer'");
  }

  @Override public void unbind(T target) {
    target.buttonContainer = null;
  }
}
