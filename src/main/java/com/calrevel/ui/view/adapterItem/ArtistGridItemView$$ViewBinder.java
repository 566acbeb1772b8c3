/*
 * ButterKnife binder that fills the five view fields of an ArtistGridItemView by id from a source
 * view, and clears them on unbind. Every lookup is required, so a layout lacking any of these ids
 * fails at bind time, and the string names the field in the error.
 */
package com.calrevel.ui.view.adapterItem;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.calrevel.bass.R;

public class ArtistGridItemView$$ViewBinder<T extends ArtistGridItemView> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    // findRequiredView locates the view, and castView converts it to the field's type, reporting
    // the field name if the cast fails.
    view = finder.findRequiredView(source, R.id.image, "field 'imageView'");
    target.imageView = finder.castView(view, R.id.image, "field 'imageView'");
    view = finder.findRequiredView(source, R.id.text, "field 'textView'");
    target.textView = finder.castView(view, R.id.text, "field 'textView'");
    view = finder.findRequiredView(source, R.id.textViewScores, "field 'textViewScores'");
    target.textViewScores = finder.castView(view, R.id.textViewScores, "field 'textViewScores'");
    view = finder.findRequiredView(source, R.id.textViewSongs, "field 'textViewSongs'");
    target.textViewSongs = finder.castView(view, R.id.textViewSongs, "field 'textViewSongs'");
    view = finder.findRequiredView(source, R.id.textViewFollowers, "field 'textViewFollowers'");
    target.textViewFollowers = finder.castView(view, R.id.textViewFollowers, "field 'textViewFollowers'");
  }

  /**
   * After unbind, the fields no longer reference the views, so any later use of them meets null.
   */
  @Override public void unbind(T target) {
    target.imageView = null;
    target.textView = null;
    target.textViewScores = null;
    target.textViewSongs = null;
    target.textViewFollowers = null;
  }
}
