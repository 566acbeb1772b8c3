/*
 * Connects a HistoryListItem to its layout for ButterKnife. bind finds five required views by id
 * (the date, image, title and subtitle views and the instrument icon view) and casts each one into
 * the matching field. unbind sets all five fields back to null. A layout missing any of these ids
 * makes binding fail, and a view of the wrong type fails at castView.
 */
package com.calrevel.ui.view.adapterItem;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.calrevel.bass.R;
import com.calrevel.ui.view.InstrumentIconView;

public class HistoryListItem$$ViewBinder<T extends HistoryListItem> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.date, "field 'textViewDate'");
    target.textViewDate = finder.castView(view, R.id.date, "field 'textViewDate'");
    view = finder.findRequiredView(source, R.id.image, "field 'imageView'");
    target.imageView = finder.castView(view, R.id.image, "field 'imageView'");
    view = finder.findRequiredView(source, R.id.title, "field 'textViewTitle'");
    target.textViewTitle = finder.castView(view, R.id.title, "field 'textViewTitle'");
    view = finder.findRequiredView(source, R.id.subtitle, "field 'textViewSubtitle'");
    target.textViewSubtitle = finder.castView(view, R.id.subtitle, "field 'textViewSubtitle'");
    // The view under instrumentView must be an InstrumentIconView, because that is the type of the
    // target field.
    view = finder.findRequiredView(source, R.id.instrumentView, "field 'instrumentIconView'");
    target.instrumentIconView = finder.castView(view, R.id.instrumentView, "field 'instrumentIconView'");
  }

  @Override public void unbind(T target) {
    target.textViewDate = null;
    target.imageView = null;
    target.textViewTitle = null;
    target.textViewSubtitle = null;
    target.instrumentIconView = null;
  }
}
