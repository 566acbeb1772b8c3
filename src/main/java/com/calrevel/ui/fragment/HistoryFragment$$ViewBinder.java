/*
 * Looks up the five views a HistoryFragment needs by id, casts each to its field's type and stores
 * it, then nulls the same fields on unbind. findRequiredView fails with the quoted field
 * description when an id is absent from the layout, so a bound field is never left null.
 */
package com.calrevel.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.calrevel.bass.R;

public class HistoryFragment$$ViewBinder<T extends HistoryFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The list and the top progress bar use platform ids from android.R, and the other three views
    // use ids from the app's R class.
    view = finder.findRequiredView(source, android.R.id.list, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, android.R.id.list, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.stubLogin, "field 'viewStubLogin'");
    target.viewStubLogin = finder.castView(view, R.id.stubLogin, "field 'viewStubLogin'");
    view = finder.findRequiredView(source, android.R.id.progress, "field 'progressBar'");
    target.progressBar = finder.castView(view, android.R.id.progress, "field 'progressBar'");
    view = finder.findRequiredView(source, R.id.progressBottom, "field 'progressBottom'");
    target.progressBottom = finder.castView(view, R.id.progressBottom, "field 'progressBottom'");
    view = finder.findRequiredView(source, R.id.textViewInfo, "field 'textViewInfo'");
    target.textViewInfo = finder.castView(view, R.id.textViewInfo, "field 'textViewInfo'");
  }

  /**
   * Clears every field that bind set, so the fragment keeps no references into a view hierarchy
   * that has been destroyed.
   */
  @Override public void unbind(T target) {
    target.recyclerView = null;
    target.viewStubLogin = null;
    target.progressBar = null;
    target.progressBottom = null;
    target.textViewInfo = null;
  }
}
