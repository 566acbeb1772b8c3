/*
 * Binds an EditProfileInstrumentLevelItemView. It looks up the name text view and instrument icon
 * view as required views and stores them in the target. It then attaches a debounced click
 * listener on the delete button that calls onButtonDeleteClick. The delete button is not kept in a
 * field, so unbind clears only the two stored views.
 */
package com.calrevel.ui.view;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import com.calrevel.bass.R;

public class EditProfileInstrumentLevelItemView$$ViewBinder<T extends EditProfileInstrumentLevelItemView> implements ViewBinder<T> {
  @Override
  public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.textView, "field 'textViewName'");
    target.textViewName = finder.castView(view, R.id.textView, "field 'textViewName'");
    view = finder.findRequiredView(source, R.id.instrumentIconView, "field 'instrumentIconView'");
    target.instrumentIconView = finder.castView(view, R.id.instrumentIconView, "field 'instrumentIconView'");
    view = finder.findRequiredView(source, R.id.buttonDelete, "method 'onButtonDeleteClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onButtonDeleteClick();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.textViewName = null;
    target.instrumentIconView = null;
  }
}
