/*
 * Wires a DeleteSongbookItemView to its layout. bind looks up four required child views from
 * source and casts each into the target's package-visible fields. It also attaches debounced click
 * listeners that forward taps to the target's handlers, and unbind clears those fields. The
 * delete, cancel and confirm buttons each get a listener, while the confirm text view is only
 * assigned.
 */
package com.calrevel.ui.view;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import com.calrevel.bass.R;

public class DeleteSongbookItemView$$ViewBinder<T extends DeleteSongbookItemView> implements ViewBinder<T> {
  @Override
  public void bind(final Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is missing from source; the description string names the
    // field and method, so the failure says which binding broke.
    view = finder.findRequiredView(source, R.id.buttonDeleteSongbook, "field 'deleteButton' and method 'onButtonDeleteClick'");
    target.deleteButton = finder.castView(view, R.id.buttonDeleteSongbook, "field 'deleteButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onButtonDeleteClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.buttonCancel, "field 'imageButtonCancel' and method 'onButtonCancelClick'");
    target.imageButtonCancel = finder.castView(view, R.id.buttonCancel, "field 'imageButtonCancel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onButtonCancelClick();
      }
    });
    view = finder.findRequiredView(source, R.id.buttonConfirm, "field 'imageButtonConfirm' and method 'onButtonConfirmClick'");
    target.imageButtonConfirm = finder.castView(view, R.id.buttonConfirm, "field 'imageButtonConfirm'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onButtonConfirmClick();
      }
    });
    view = finder.findRequiredView(source, R.id.textViewConfirm, "field 'textViewConfirm'");
    target.textViewConfirm = finder.castView(view, R.id.textViewConfirm, "field 'textViewConfirm'");
  }

  @Override
  public void unbind(T target) {
    // Only the fields are nulled here; the click listeners attached in bind remain on the views.
    target.deleteButton = null;
    target.imageButtonCancel = null;
    target.imageButtonConfirm = null;
    target.textViewConfirm = null;
  }
}
