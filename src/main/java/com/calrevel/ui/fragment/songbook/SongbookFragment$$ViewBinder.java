/*
 * Connects the songbook screen's layout views to the fragment's fields and later releases them.
 * bind finds each required view by id, casts it to the field's type and stores it on the target.
 * It also gives the add button a click listener that calls onButtonAddClick. unbind nulls the same
 * seven fields so the fragment keeps no view references once its view is gone.
 */
package com.calrevel.ui.fragment.songbook;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import com.calrevel.bass.R;

public class SongbookFragment$$ViewBinder<T extends com.calrevel.ui.fragment.songbook.SongbookFragment> implements ViewBinder<T> {
  @Override public void bind(Finder finder, final T target, Object source) {
    View view;
    target.slidingTabLayout = finder.castView((View) finder.findRequiredView(source, R.id.slidingTabs, "field 'slidingTabLayout'"), R.id.slidingTabs, "field 'slidingTabLayout'");
    target.viewPager = finder.castView((View) finder.findRequiredView(source, R.id.viewPager, "field 'viewPager'"), R.id.viewPager, "field 'viewPager'");
    target.progressBar = finder.castView((View) finder.findRequiredView(source, android.R.id.progress, "field 'progressBar'"), android.R.id.progress, "field 'progressBar'");
    target.stubLogin = finder.castView((View) finder.findRequiredView(source, R.id.stubLogin, "field 'stubLogin'"), R.id.stubLogin, "field 'stubLogin'");
    // The add button is held in a local because it is both stored in a field and given a click
    // listener.
    view = (View) finder.findRequiredView(source, R.id.addButton, "field 'buttonAdd' and method 'onButtonAddClick'");
    target.buttonAdd = finder.castView(view, R.id.addButton, "field 'buttonAdd'");
    // ButterKnife's debouncing listener is meant to stop a fast double tap from opening the add
    // dialog twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.onButtonAddClick();
        }
      });
    target.stubEmptySongbook = finder.castView((View) finder.findRequiredView(source, R.id.stubEmpty, "field 'stubEmptySongbook'"), R.id.stubEmpty, "field 'stubEmptySongbook'");
    target.textViewError = finder.castView((View) finder.findRequiredView(source, R.id.textError, "field 'textViewError'"), R.id.textError, "field 'textViewError'");
  }

  /**
   * Only the fields are cleared here; the click listener stays on the button view, and the view
   * goes away with the layout.
   */
  @Override public void unbind(T target) {
    target.slidingTabLayout = null;
    target.viewPager = null;
    target.progressBar = null;
    target.stubLogin = null;
    target.buttonAdd = null;
    target.stubEmptySongbook = null;
    target.textViewError = null;
  }
}
