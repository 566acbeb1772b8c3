/*
 * Connects InstrumentView's container and toolbar fields and its OK button to views found in
 * source through ButterKnife's Finder; each lookup is required, so a missing id makes binding
 * fail. OK clicks pass through a DebouncingOnClickListener to onButtonOkClick, and unbind nulls
 * the two fields while the button keeps its listener.
 */
package com.calrevel.ui.view;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.calrevel.bass.R;

public class InstrumentView$$ViewBinder<T extends InstrumentView> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.listViewContainers = finder.castView((View) finder.findRequiredView(source, R.id.listViewsContainer, "field 'listViewContainers'"), R.id.listViewsContainer, "field 'listViewContainers'");
    target.toolbar = finder.castView((View) finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'"), R.id.toolbar, "field 'toolbar'");
    View view;
    view = (View) finder.findRequiredView(source, R.id.buttonOk, "method 'onButtonOkClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onButtonOkClick();
      }
    });
  }

  @Override public void unbind(T target) {
    target.listViewContainers = null;
    target.toolbar = null;
  }

}
