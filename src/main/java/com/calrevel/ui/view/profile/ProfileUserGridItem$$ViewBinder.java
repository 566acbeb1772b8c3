/*
 * Connects a ProfileUserGridItem to its child views: bind looks up each required view by id in the
 * given source, casts it and stores it in the matching field, and unbind clears those same fields.
 */
package com.calrevel.ui.view.profile;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.calrevel.bass.R;

public class ProfileUserGridItem$$ViewBinder<T extends com.calrevel.ui.view.profile.ProfileUserGridItem> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.image, "field 'imageView'");
    target.imageView = finder.castView(view, R.id.image, "field 'imageView'");
    view = finder.findRequiredView(source, R.id.text, "field 'textViewName'");
    target.textViewName = finder.castView(view, R.id.text, "field 'textViewName'");
    view = finder.findRequiredView(source, R.id.textPoint, "field 'textViewPoint'");
    target.textViewPoint = finder.castView(view, R.id.textPoint, "field 'textViewPoint'");
  }

  /**
   * Nulls all three fields set in bind, so the item no longer holds the old views.
   */
  @Override public void unbind(T target) {
    target.imageView = null;
    target.textViewName = null;
    target.textViewPoint = null;
  }
}
