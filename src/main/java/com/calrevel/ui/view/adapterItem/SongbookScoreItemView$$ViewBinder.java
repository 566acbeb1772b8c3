/*
 * Binds the five widget fields of SongbookScoreItemView to child views looked up by resource id,
 * and clears them again on unbind.
 */
package com.calrevel.ui.view.adapterItem;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.calrevel.bass.R;

public class SongbookScoreItemView$$ViewBinder<T extends SongbookScoreItemView> implements ViewBinder<T> {
  /**
   * Each field is looked up with findRequiredView, so a layout missing any of these ids fails at
   * bind time. castView then casts the view to the field's declared type, and the quoted field
   * name only appears in the error message.
   */
  @Override public void bind(Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'textViewTitle'");
    target.textViewTitle = finder.castView(view, R.id.title, "field 'textViewTitle'");
    view = finder.findRequiredView(source, R.id.image, "field 'imageView'");
    target.imageView = finder.castView(view, R.id.image, "field 'imageView'");
    view = finder.findRequiredView(source, R.id.instrumentView, "field 'instrumentIconView'");
    target.instrumentIconView = finder.castView(view, R.id.instrumentView, "field 'instrumentIconView'");
    view = finder.findRequiredView(source, R.id.subtitle, "field 'textViewSubtitle'");
    target.textViewSubtitle = finder.castView(view, R.id.subtitle, "field 'textViewSubtitle'");
    view = finder.findRequiredView(source, R.id.buttonDelete, "field 'buttonDelete'");
    target.buttonDelete = finder.castView(view, R.id.buttonDelete, "field 'buttonDelete'");
  }

  /**
   * Drops every bound reference so the target no longer holds its child views.
   */
  @Override public void unbind(T target) {
    target.textViewTitle = null;
    target.imageView = null;
    target.instrumentIconView = null;
    target.textViewSubtitle = null;
    target.buttonDelete = null;
  }
}
