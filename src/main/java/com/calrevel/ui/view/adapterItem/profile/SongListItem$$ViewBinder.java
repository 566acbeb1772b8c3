/*
 * Binds SongListItem's name and chord-count text fields to required child views, and clears them
 * on unbind.
 */
package com.calrevel.ui.view.adapterItem.profile;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.calrevel.bass.R;

public class SongListItem$$ViewBinder<T extends SongListItem> implements ViewBinder<T> {
  @Override public void bind(Finder finder, final T target, Object source) {
    View view;
    // The name field maps to textViewTitle and the chord-count field to textViewChordsNumber. If
    // either id is missing, binding throws.
    view = finder.findRequiredView(source, R.id.textViewTitle, "field 'textViewName'");
    target.textViewName = finder.castView(view, R.id.textViewTitle, "field 'textViewName'");
    view = finder.findRequiredView(source, R.id.textViewChordsNumber, "field 'textViewChordCount'");
    target.textViewChordCount = finder.castView(view, R.id.textViewChordsNumber, "field 'textViewChordCount'");
  }

  @Override public void unbind(T target) {
    target.textViewName = null;
    target.textViewChordCount = null;
  }
}
