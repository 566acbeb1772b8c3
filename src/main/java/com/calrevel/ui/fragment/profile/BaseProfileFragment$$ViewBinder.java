/*
 * Wires BaseProfileFragment's list, text and progress fields to views found by id in the given
 * source, and clears them again in unbind. Each lookup is required, so a layout missing one of
 * these ids fails at bind time with a message naming the field; castView then gives the found view
 * the field's declared type.
 */
package com.calrevel.ui.fragment.profile;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.calrevel.bass.R;
import com.calrevel.ui.view.CircularProgressBar;

public class BaseProfileFragment$$ViewBinder<T extends BaseProfileFragment> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, android.R.id.list, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, android.R.id.list, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.text, "field 'textView'");
    target.textView = finder.castView(view, R.id.text, "field 'textView'");
    view = finder.findRequiredView(source, android.R.id.progress, "field 'progressBar'");
    target.progressBar = finder.castView(view, android.R.id.progress, "field 'progressBar'");
  }

  /**
   * After this the three view fields are null, so any later call that touches them before the next
   * bind would hit null.
   */
  @Override public void unbind(T target) {
    target.recyclerView = null;
    target.textView = null;
    target.progressBar = null;
  }
}
