/*
 * Connects an app row holder's icon and label fields to the views in its row layout, and clears
 * them again. ButterKnife.bind on the holder runs bind, and unbind drops both view references.
 */
package com.calrevel.ui.adapter;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.calrevel.bass.R;

public class AppAdapter$AppViewHolder$$ViewBinder<T extends AppAdapter$AppViewHolder> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from the row, and the quoted text names the
    // field in that error.
    view = finder.findRequiredView(source, R.id.image, "field 'imageView'");
    target.imageView = finder.castView(view, R.id.image, "field 'imageView'");
    view = finder.findRequiredView(source, R.id.text, "field 'textView'");
    target.textView = finder.castView(view, R.id.text, "field 'textView'");
  }

  @Override public void unbind(T target) {
    target.imageView = null;
    target.textView = null;
  }
}
