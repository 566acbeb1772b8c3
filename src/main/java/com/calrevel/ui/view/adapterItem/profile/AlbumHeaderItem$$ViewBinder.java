/*
 * Binds AlbumHeaderItem's title, image and date fields to child views by resource id and clears
 * them on unbind.
 */
package com.calrevel.ui.view.adapterItem.profile;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.calrevel.bass.R;

public class AlbumHeaderItem$$ViewBinder<T extends AlbumHeaderItem> implements ViewBinder<T> {
  /**
   * The field textViewName is bound to the view with id textViewTitle. Every lookup is required,
   * so a layout lacking any of the three ids fails here.
   */
  @Override public void bind(Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.textViewTitle, "field 'textViewName'");
    target.textViewName = finder.castView(view, R.id.textViewTitle, "field 'textViewName'");
    view = finder.findRequiredView(source, R.id.image, "field 'imageView'");
    target.imageView = finder.castView(view, R.id.image, "field 'imageView'");
    view = finder.findRequiredView(source, R.id.textViewDate, "field 'textViewDate'");
    target.textViewDate = finder.castView(view, R.id.textViewDate, "field 'textViewDate'");
  }

  @Override public void unbind(T target) {
    target.textViewName = null;
    target.imageView = null;
    target.textViewDate = null;
  }
}
