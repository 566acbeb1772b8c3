/*
 * Binds the views of a CollectionListFragment from a layout source. bind looks up four required
 * views by id and casts each into its target field, then attaches a debouncing click listener to
 * the retry button that calls onButtonRetryClick. unbind nulls the same four fields. The
 * description string passed to findRequiredView names the field in the error raised when a view is
 * missing.
 */
package com.calrevel.ui.fragment;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import com.calrevel.bass.R;

public class CollectionListFragment$$ViewBinder<T extends CollectionListFragment> implements ViewBinder<T> {
  @Override
   public void bind(final Finder finder, final T target, Object source) {
    target.recyclerView = finder.castView((View) finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'"), R.id.recyclerView, "field 'recyclerView'");
    target.progressBar = finder.castView((View) finder.findRequiredView(source, android.R.id.progress, "field 'progressBar'"), android.R.id.progress, "field 'progressBar'");
    target.textViewInfo = finder.castView((View) finder.findRequiredView(source, R.id.textViewInfo, "field 'textViewInfo'"), R.id.textViewInfo, "field 'textViewInfo'");
    View view;
    view = finder.findRequiredView(source, R.id.buttonRetry, "field 'buttonRetry' and method 'onButtonRetryClick'");
    target.buttonRetry = finder.castView(view, R.id.buttonRetry, "field 'buttonRetry'");
    // DebouncingOnClickListener ignores clicks that come in too close together, so a burst of taps
    // on retry triggers only one reload.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButtonRetryClick();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Clearing the fields drops the fragment's references to the destroyed view hierarchy.
    target.recyclerView = null;
    target.progressBar = null;
    target.textViewInfo = null;
    target.buttonRetry = null;
  }
}
