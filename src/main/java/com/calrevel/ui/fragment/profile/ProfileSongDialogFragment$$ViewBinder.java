/*
 * Connects ProfileSongDialogFragment's list, progress and info views found by id, and routes item
 * clicks on the list to onListItemClick with the clicked position. Each lookup is required and
 * fails with a message naming the field when the id is missing. unbind clears the three fields.
 */
package com.calrevel.ui.fragment.profile;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.calrevel.bass.R;
import com.calrevel.ui.view.CircularProgressBar;

public class ProfileSongDialogFragment$$ViewBinder<T extends ProfileSongDialogFragment> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, android.R.id.list, "field 'listView' and method 'onListItemClick'");
    target.listView = finder.castView(view, android.R.id.list, "field 'listView'");
    ((AdapterView<?>) view).setOnItemClickListener(
      new AdapterView.OnItemClickListener() {
        @Override public void onItemClick(
          AdapterView<?> p0,
          View p1,
          int p2,
          long p3
        ) {
          target.onListItemClick(p2);
        }
      });
    view = finder.findRequiredView(source, android.R.id.progress, "field 'progressBar'");
    target.progressBar = finder.castView(view, android.R.id.progress, "field 'progressBar'");
    view = finder.findRequiredView(source, R.id.textViewInfo, "field 'textViewInfo'");
    target.textViewInfo = finder.castView(view, R.id.textViewInfo, "field 'textViewInfo'");
  }

  /**
   * Only the fields are cleared; the click listener set in bind stays on the list view.
   */
  @Override public void unbind(T target) {
    target.listView = null;
    target.progressBar = null;
    target.textViewInfo = null;
  }
}
