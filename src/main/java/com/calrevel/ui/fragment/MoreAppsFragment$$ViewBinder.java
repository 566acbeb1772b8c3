/*
 * A Butter Knife binder. bind fills MoreAppsFragment's recyclerView, textViewInfo and progressBar
 * from the inflated layout, and unbind clears them again.
 */
package com.calrevel.ui.fragment;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.calrevel.bass.R;

// Generated code from Butter Knife. Do not modify!
public class MoreAppsFragment$$ViewBinder<T extends com.calrevel.ui.fragment.MoreAppsFragment> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    // All three views are required. A missing id makes findRequiredView fail, and the quoted field
    // name goes into the message.
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.textViewInfo, "field 'textViewInfo'");
    target.textViewInfo = finder.castView(view, R.id.textViewInfo, "field 'textViewInfo'");
    view = finder.findRequiredView(source, R.id.progress, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.progress, "field 'progressBar'");
  }

  @Override public void unbind(T target) {
    // Nulling the fields lets the fragment drop views from a layout that is gone.
    target.recyclerView = null;
    target.textViewInfo = null;
    target.progressBar = null;
  }
}
