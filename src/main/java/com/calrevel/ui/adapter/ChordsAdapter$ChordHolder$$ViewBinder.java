/*
 * Connects a chord row holder's name text and chord drawing fields to the views chordTextView and
 * chordView, casting each to its field's type. unbind sets both to null.
 */
package com.calrevel.ui.adapter;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.calrevel.bass.R;

public class ChordsAdapter$ChordHolder$$ViewBinder<T extends ChordsAdapter$ChordHolder> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails if the id is absent from the row layout.
    view = finder.findRequiredView(source, R.id.chordTextView, "field 'chordTextView'");
    target.chordTextView = finder.castView(view, R.id.chordTextView, "field 'chordTextView'");
    view = finder.findRequiredView(source, R.id.chordView, "field 'chordView'");
    target.chordView = finder.castView(view, R.id.chordView, "field 'chordView'");
  }

  @Override public void unbind(T target) {
    target.chordTextView = null;
    target.chordView = null;
  }
}
