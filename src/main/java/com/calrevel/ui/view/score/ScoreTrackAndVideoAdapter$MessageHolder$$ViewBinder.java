/*
 * Fills a MessageHolder's text and progress fields by looking up the textError and progress views
 * and casting each to its field type. Both views are required, so binding throws, naming the
 * field, if the layout lacks either one. unbind sets both fields back to null.
 */
package com.calrevel.ui.view.score;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.ButterKnife.Finder;

import com.calrevel.bass.R;

public class ScoreTrackAndVideoAdapter$MessageHolder$$ViewBinder<T extends ScoreTrackAndVideoAdapter$MessageHolder>
  implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.textError, "field 'textViewMessage'");
    target.textViewMessage = finder.castView(view, R.id.textError, "field 'textViewMessage'");
    view = finder.findRequiredView(source, R.id.progress, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.progress, "field 'progressBar'");
  }

  @Override public void unbind(T target) {
    target.textViewMessage = null;
    target.progressBar = null;
  }
}
