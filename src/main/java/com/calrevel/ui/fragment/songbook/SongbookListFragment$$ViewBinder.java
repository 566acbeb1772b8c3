/*
 * Connects the three required views of the songbook score list layout to the fragment's fields,
 * casting each one to the field's type. unbind nulls the same three fields when the view is torn
 * down.
 */
package com.calrevel.ui.fragment.songbook;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.calrevel.bass.R;

public class SongbookListFragment$$ViewBinder<T extends com.calrevel.ui.fragment.songbook.SongbookListFragment> implements ViewBinder<T> {
  @Override public void bind(Finder finder, final T target, Object source) {
    target.recyclerView = finder.castView((View) finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'"), R.id.recyclerView, "field 'recyclerView'");
    // The progress bar is found by the platform id android.R.id.progress, not by an app-defined
    // id.
    target.circularProgressBar = finder.castView((View) finder.findRequiredView(source, android.R.id.progress, "field 'circularProgressBar'"), android.R.id.progress, "field 'circularProgressBar'");
    target.emptyViewStub = finder.castView((View) finder.findRequiredView(source, R.id.stubEmptySongbook, "field 'emptyViewStub'"), R.id.stubEmptySongbook, "field 'emptyViewStub'");
  }

  @Override public void unbind(T target) {
    target.recyclerView = null;
    target.circularProgressBar = null;
    target.emptyViewStub = null;
  }
}
