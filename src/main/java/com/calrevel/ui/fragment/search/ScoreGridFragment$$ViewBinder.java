/*
 * Wires ScoreGridFragment's grid, bottom progress bar and empty-state text to views looked up by
 * id in the inflated layout, and clears those fields again on unbind. bind must run before the
 * fragment uses any of the three fields, and findRequiredView throws if an id is missing from the
 * layout.
 */
package com.calrevel.ui.fragment.search;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.calrevel.bass.R;

public class ScoreGridFragment$$ViewBinder<T extends com.calrevel.ui.fragment.search.ScoreGridFragment> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.grid, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.grid, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.progressBottom, "field 'progressBottom'");
    target.progressBottom = finder.castView(view, R.id.progressBottom, "field 'progressBottom'");
    view = finder.findRequiredView(source, android.R.id.empty, "field 'emptyTextView'");
    target.emptyTextView = finder.castView(view, android.R.id.empty, "field 'emptyTextView'");
  }

  /**
   * Only the field references are cleared; the views and any adapter set on the grid are left as
   * they are.
   */
  @Override public void unbind(T target) {
    target.recyclerView = null;
    target.progressBottom = null;
    target.emptyTextView = null;
  }
}
