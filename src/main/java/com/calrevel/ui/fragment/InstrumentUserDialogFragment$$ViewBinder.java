/*
 * Generated view binding that finds the dialog's list under the platform list id, stores it on the
 * fragment, and clears the field again on unbind.
 */
package com.calrevel.ui.fragment;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

/**
 * Binds the dialog's expandable list, which is required.
 */
public class InstrumentUserDialogFragment$$ViewBinder<T extends InstrumentUserDialogFragment> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    // Throws at once if the inflated layout has no view with this id.
    view = finder.findRequiredView(source, android.R.id.list, "field 'expandableListView'");
    target.expandableListView = finder.castView(view, android.R.id.list, "field 'expandableListView'");
  }

  @Override public void unbind(T target) {
    target.expandableListView = null;
  }
}
