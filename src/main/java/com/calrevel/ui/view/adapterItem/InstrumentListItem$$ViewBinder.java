/*
 * Connects an InstrumentListItem to its layout for ButterKnife. bind finds the access image, the
 * checkable frame under id valid and the text view, and casts each into its field. unbind sets all
 * three fields back to null. A missing id makes binding fail.
 */
package com.calrevel.ui.view.adapterItem;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.calrevel.bass.R;
import com.calrevel.ui.view.CheckableFrameLayout;

public class InstrumentListItem$$ViewBinder<T extends InstrumentListItem> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.access, "field 'imageViewAccess'");
    target.imageViewAccess = finder.castView(view, R.id.access, "field 'imageViewAccess'");
    // The field addThingFrameLayout is filled from the id valid and must be a
    // CheckableFrameLayout.
    view = finder.findRequiredView(source, R.id.valid, "field 'addThingFrameLayout'");
    target.addThingFrameLayout = finder.castView(view, R.id.valid, "field 'addThingFrameLayout'");
    view = finder.findRequiredView(source, R.id.text, "field 'textView'");
    target.textView = finder.castView(view, R.id.text, "field 'textView'");
  }

  @Override public void unbind(T target) {
    target.imageViewAccess = null;
    target.addThingFrameLayout = null;
    target.textView = null;
  }
}
