/*
 * Generated view binding for the add-to-songbook dialog. bind finds the list and the progress bar
 * by platform ids, stores them on the dialog and installs an item click listener; unbind nulls
 * both fields.
 */
package com.calrevel.ui.fragment.songbook;

import android.view.View;
import android.widget.AdapterView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

/**
 * Binds the songbook list and the progress bar, and forwards item clicks to onItemClick with the
 * position only.
 */
public class AddScoreToSongbookDialogFragment$$ViewBinder<T extends com.calrevel.ui.fragment.songbook.AddScoreToSongbookDialogFragment> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, android.R.id.list, "field 'listView' and method 'onItemClick'");
    target.listView = finder.castView(view, android.R.id.list, "field 'listView'");
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      // Only the row position p2 is passed on, so the handler gets neither the row view nor its
      // id.
      @Override public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        target.onItemClick(p2);
      }
    });
    view = finder.findRequiredView(source, android.R.id.progress, "field 'progressBar'");
    target.progressBar = finder.castView(view, android.R.id.progress, "field 'progressBar'");
  }

  @Override public void unbind(T target) {
    target.listView = null;
    target.progressBar = null;
  }
}
