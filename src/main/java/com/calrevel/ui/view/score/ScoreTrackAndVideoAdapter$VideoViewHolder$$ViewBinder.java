/*
 * Fills a VideoViewHolder's title, view count and thumbnail fields from the textViewTitle,
 * textViewView and imageView ids, casting each one to its field type. All three views are
 * required, so a layout lacking any of them makes binding throw, with the description string
 * naming the field. unbind clears all three fields.
 */
package com.calrevel.ui.view.score;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.ButterKnife.Finder;

import com.calrevel.bass.R;

public class ScoreTrackAndVideoAdapter$VideoViewHolder$$ViewBinder<T extends ScoreTrackAndVideoAdapter$VideoViewHolder>
  implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.textViewTitle, "field 'textViewTitle'");
    target.textViewTitle = finder.castView(view, R.id.textViewTitle, "field 'textViewTitle'");
    view = finder.findRequiredView(source, R.id.textViewView, "field 'textViewViews'");
    target.textViewViews = finder.castView(view, R.id.textViewView, "field 'textViewViews'");
    view = finder.findRequiredView(source, R.id.imageView, "field 'imageView'");
    target.imageView = finder.castView(view, R.id.imageView, "field 'imageView'");
  }

  @Override public void unbind(T target) {
    target.textViewTitle = null;
    target.textViewViews = null;
    target.imageView = null;
  }
}
