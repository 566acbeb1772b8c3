/*
 * ButterKnife binder that finds the title and subtitle TextViews of an AutocompleteSearchListItem
 * by id and nulls both on unbind. Both lookups are required, so a layout lacking either id fails
 * at bind time.
 */
package com.calrevel.ui.view.adapterItem;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.calrevel.bass.R;

public class AutocompleteSearchListItem$$ViewBinder<T extends AutocompleteSearchListItem> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'textViewTitle'");
    target.textViewTitle = finder.castView(view, R.id.title, "field 'textViewTitle'");
    // The view with id subtitle is stored in the textViewArtistName field.
    view = finder.findRequiredView(source, R.id.subtitle, "field 'textViewArtistName'");
    target.textViewArtistName = finder.castView(view, R.id.subtitle, "field 'textViewArtistName'");
  }

  @Override public void unbind(T target) {
    target.textViewTitle = null;
    target.textViewArtistName = null;
  }
}
