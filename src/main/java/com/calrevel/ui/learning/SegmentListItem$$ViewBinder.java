/*
 * Fills SegmentListItem's four view fields from the item's own view hierarchy and clears them
 * again in unbind; each lookup fails if its id is missing, naming the field in the message.
 */
package com.calrevel.ui.learning;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.calrevel.bass.R;
import com.calrevel.ui.view.PercentageLearningView;

public class SegmentListItem$$ViewBinder<T extends SegmentListItem> implements ViewBinder<T> {
  @Override
  public void bind(Finder finder, T target, Object source) {
    // Title, duration and check box are found by numeric ids, the percentage view by an id from
    // the app's resources; all four must be present.
    target.textViewTitle = (TextView) finder.castView((View) finder.findRequiredView(source, 16908308, "field 'textViewTitle'"), 16908308, "field 'textViewTitle'");
    target.textViewDuration = (TextView) finder.castView((View) finder.findRequiredView(source, 16908309, "field 'textViewDuration'"), 16908309, "field 'textViewDuration'");
    target.checkBox = (CheckBox) finder.castView((View) finder.findRequiredView(source, 16908289, "field 'checkBox'"), 16908289, "field 'checkBox'");
    target.percentageTextView = (PercentageLearningView) finder.castView((View) finder.findRequiredView(source, R.id.percentageTextView, "field 'percentageTextView'"), R.id.percentageTextView, "field 'percentageTextView'");
  }

  @Override
  public void unbind(T target) {
    target.textViewTitle = null;
    target.textViewDuration = null;
    target.checkBox = null;
    target.percentageTextView = null;
  }
}
