/*
 * Finds the indicator, name text and icon view of an instrument row by id, stores them in the
 * holder and clears them on unbind. The indicator field is a plain View, so it is assigned without
 * castView, and the other two are cast to their field types.
 */
package com.calrevel.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.calrevel.bass.R;

public class InstrumentUserDialogFragment$InstrumentLevelAdapter$InstrumentLevelHolder$$ViewBinder<T extends InstrumentUserDialogFragment$InstrumentLevelAdapter$InstrumentLevelHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.indicator, "field 'indicator'");
    target.indicator = view;
    view = finder.findRequiredView(source, R.id.instrumentName, "field 'textViewInstrument'");
    target.textViewInstrument = finder.castView(view, R.id.instrumentName, "field 'textViewInstrument'");
    view = finder.findRequiredView(source, R.id.instrumentIconView, "field 'instrumentIconView'");
    target.instrumentIconView = finder.castView(view, R.id.instrumentIconView, "field 'instrumentIconView'");
  }

  @Override public void unbind(T target) {
    target.indicator = null;
    target.textViewInstrument = null;
    target.instrumentIconView = null;
  }
}
