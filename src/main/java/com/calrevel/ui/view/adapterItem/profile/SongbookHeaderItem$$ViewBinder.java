/*
 * Binds SongbookHeaderItem's name and score-count text fields to required child views by id and
 * clears them on unbind.
 */
package com.calrevel.ui.view.adapterItem.profile;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.calrevel.bass.R;

public class SongbookHeaderItem$$ViewBinder<T extends SongbookHeaderItem> implements ViewBinder<T> {
  @Override public void bind(Finder finder, final T target, Object source) {
    View view;
    // textViewName is bound to id textViewTitle. If either lookup's id is missing, binding throws
    // here.
    view = finder.findRequiredView(source, R.id.textViewTitle, "field 'textViewName'");
    target.textViewName = finder.castView(view, R.id.textViewTitle, "field 'textViewName'");
    view = finder.findRequiredView(source, R.id.textViewScoreCount, "field 'textViewScoreCount'");
    target.textViewScoreCount = finder.castView(view, R.id.textViewScoreCount, "field 'textViewScoreCount'");
  }

  @Override public void unbind(T target) {
    target.textViewName = null;
    target.textViewScoreCount = null;
  }
}
