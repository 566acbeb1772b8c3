/*
 * Connects ChangeSoundfontFragment to its inflated layout. bind finds the recycler view, the clear
 * button and the search field in the source and casts each into the target's field. It also routes
 * clear-button clicks to onButtonClearClick. unbind sets the same three fields back to null.
 */
package com.calrevel.ui.fragment.score;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import com.calrevel.bass.R;

/**
 * The type parameter lets one binder serve ChangeSoundfontFragment and any subclass of it.
 */
public class ChangeSoundfontFragment$$ViewBinder<T extends ChangeSoundfontFragment> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.buttonClear, "field 'buttonClear' and method 'onButtonClearClick'");
    target.buttonClear = finder.castView(view, R.id.buttonClear, "field 'buttonClear'");
    // The anonymous listener captures the final target, so a click calls onButtonClearClick on the
    // fragment that was bound.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onButtonClearClick();
        }
      });
    view = finder.findRequiredView(source, R.id.editTexSearch, "field 'editTextSearch'");
    target.editTextSearch = finder.castView(view, R.id.editTexSearch, "field 'editTextSearch'");
  }

  /**
   * Only the field references are cleared; the click listener stays attached to the button view.
   */
  @Override public void unbind(T target) {
    target.recyclerView = null;
    target.buttonClear = null;
    target.editTextSearch = null;
  }
}
