/*
 * Binds SegmentSelectionFragment's recycler view and close-button click handler from its inflated
 * layout; both ids are required, and unbind clears only the recycler view field.
 */
package com.calrevel.ui.learning;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.calrevel.bass.R;

public class SegmentSelectionFragment$$ViewBinder<T extends SegmentSelectionFragment> implements ViewBinder<T> {
  @Override
  public void bind(Finder finder, T target, Object source) {
    // The fragment's setupAdapter does nothing until this field is set.
    target.recyclerView = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'"), R.id.recyclerView, "field 'recyclerView'");
    ((View) finder.findRequiredView(source, R.id.buttonClose, "method 'onButtonCloseClick'")).setOnClickListener(new SegmentSelectionFragment$$ViewBinder$1(this, target));
  }

  @Override
  public void unbind(T target) {
    target.recyclerView = null;
  }
}
