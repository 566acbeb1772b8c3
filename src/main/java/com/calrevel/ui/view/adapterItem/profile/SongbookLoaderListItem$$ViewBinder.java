/*
 * Binds SongbookLoaderListItem's arrow image and progress bar fields to required child views and
 * clears them on unbind.
 */
package com.calrevel.ui.view.adapterItem.profile;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.calrevel.bass.R;

public class SongbookLoaderListItem$$ViewBinder<T extends SongbookLoaderListItem> implements ViewBinder<T> {
  @Override public void bind(Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.image, "field 'imageViewTriangleMore'");
    target.imageViewTriangleMore = finder.castView(view, R.id.image, "field 'imageViewTriangleMore'");
    // The progress bar is looked up under the platform id android.R.id.progress, not an app id, so
    // the layout must use that id.
    view = finder.findRequiredView(source, android.R.id.progress, "field 'circularProgressBar'");
    target.circularProgressBar = finder.castView(view, android.R.id.progress, "field 'circularProgressBar'");
  }

  @Override public void unbind(T target) {
    target.imageViewTriangleMore = null;
    target.circularProgressBar = null;
  }
}
