/*
 * Fills AddSongbookDialogFragment's editText, progressBar and textViewInfo fields from the
 * inflated layout when ButterKnife.bind runs, and unbind sets the same three fields back to null.
 */
package com.calrevel.ui.fragment.songbook;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.calrevel.bass.R;
import com.calrevel.ui.view.CircularProgressBar;

public class AddSongbookDialogFragment$$ViewBinder<T extends com.calrevel.ui.fragment.songbook.AddSongbookDialogFragment> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from the layout, and the quoted field name goes
    // into that failure message.
    view = finder.findRequiredView(source, R.id.editTextSongbook, "field 'editText'");
    target.editText = finder.castView(view, R.id.editTextSongbook, "field 'editText'");
    view = finder.findRequiredView(source, android.R.id.progress, "field 'progressBar'");
    target.progressBar = finder.castView(view, android.R.id.progress, "field 'progressBar'");
    view = finder.findRequiredView(source, R.id.textViewInfo, "field 'textViewInfo'");
    target.textViewInfo = finder.castView(view, R.id.textViewInfo, "field 'textViewInfo'");
  }

  @Override public void unbind(T target) {
    target.editText = null;
    target.progressBar = null;
    target.textViewInfo = null;
  }
}
