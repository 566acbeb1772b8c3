/*
 * Connects an instrument row holder's icon and name fields to the views with ids
 * instrumentIconView and textViewName. unbind sets both back to null, so the holder keeps no
 * views.
 */
package com.calrevel.ui.adapter;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.calrevel.bass.R;

public class AuthInstrumentAdapter$InstrumentHolder$$ViewBinder<T extends AuthInstrumentAdapter$InstrumentHolder> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    // A missing id makes findRequiredView fail, with the quoted text naming the field.
    view = finder.findRequiredView(source, R.id.instrumentIconView, "field 'instrumentIconView'");
    target.instrumentIconView = finder.castView(view, R.id.instrumentIconView, "field 'instrumentIconView'");
    view = finder.findRequiredView(source, R.id.textViewName, "field 'textView'");
    target.textView = finder.castView(view, R.id.textViewName, "field 'textView'");
  }

  @Override public void unbind(T target) {
    target.instrumentIconView = null;
    target.textView = null;
  }
}
