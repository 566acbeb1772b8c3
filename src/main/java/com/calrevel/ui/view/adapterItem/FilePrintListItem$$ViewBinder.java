/*
 * Connects a FilePrintListItem to its layout for ButterKnife. bind looks up the title and date
 * text views by id and stores them in the item's fields, and it sends taps on the delete button to
 * onButtonDeleteClick. unbind clears the two view fields. Each lookup is required, so a layout
 * missing any of the three ids makes binding fail.
 */
package com.calrevel.ui.view.adapterItem;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import com.calrevel.bass.R;

public class FilePrintListItem$$ViewBinder<T extends FilePrintListItem> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.text, "field 'textViewTitle'");
    target.textViewTitle = finder.castView(view, R.id.text, "field 'textViewTitle'");
    view = finder.findRequiredView(source, R.id.textViewDate, "field 'textViewDate'");
    target.textViewDate = finder.castView(view, R.id.textViewDate, "field 'textViewDate'");
    view = finder.findRequiredView(source, R.id.buttonDelete, "method 'onButtonDeleteClick'");
    // The debouncing listener drops repeat taps that come in quick succession, so one press gives
    // one callback.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onButtonDeleteClick();
        }
      });
  }

  @Override public void unbind(T target) {
    target.textViewTitle = null;
    target.textViewDate = null;
  }
}
