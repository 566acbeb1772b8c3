/*
 * Connects ResultLearningDialogFragment to its inflated layout. bind finds eight required views,
 * namely the advice text, three percentage views, two action buttons, an image and the under-title
 * button, and casts each into the target's field. The second and third buttons get debounced click
 * listeners that call onSecondButtonClick and onThirdButtonClick. The under-title button gets no
 * listener here, because the fragment sets one itself. unbind sets the same eight fields back to
 * null.
 */
package com.calrevel.ui.fragment.score;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import com.calrevel.bass.R;
import com.calrevel.ui.view.PercentageLearningView;

public class ResultLearningDialogFragment$$ViewBinder<T extends ResultLearningDialogFragment> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description if the id is absent from the source view.
    view = finder.findRequiredView(source, R.id.textViewAdvice, "field 'adviceTextView'");
    target.adviceTextView = finder.castView(view, R.id.textViewAdvice, "field 'adviceTextView'");
    // castView converts each percentage view to PercentageLearningView, the field's declared type.
    view = finder.findRequiredView(source, R.id.accuracy_percentage, "field 'accuView'");
    target.accuView = finder.castView(view, R.id.accuracy_percentage, "field 'accuView'");
    view = finder.findRequiredView(source, R.id.reactivity_percentage, "field 'reacView'");
    target.reacView = finder.castView(view, R.id.reactivity_percentage, "field 'reacView'");
    view = finder.findRequiredView(source, R.id.total_percentage, "field 'totalView'");
    target.totalView = finder.castView(view, R.id.total_percentage, "field 'totalView'");
    view = finder.findRequiredView(source, R.id.buttonTwo, "field 'buttonSecond' and method 'onSecondButtonClick'");
    target.buttonSecond = finder.castView(view, R.id.buttonTwo, "field 'buttonSecond'");
    // The anonymous listener captures the final target, so clicks reach the fragment instance that
    // was bound.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onSecondButtonClick();
        }
      });
    view = finder.findRequiredView(source, R.id.buttonThree, "field 'buttonThird' and method 'onThirdButtonClick'");
    target.buttonThird = finder.castView(view, R.id.buttonThree, "field 'buttonThird'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onThirdButtonClick();
        }
      });
    view = finder.findRequiredView(source, R.id.image, "field 'imageView'");
    target.imageView = finder.castView(view, R.id.image, "field 'imageView'");
    // Bound without a click method, because the listener depends on the score tier chosen in
    // buildAdviceText.
    view = finder.findRequiredView(source, R.id.buttonUnderTitle, "field 'buttonUnderTitle'");
    target.buttonUnderTitle = finder.castView(view, R.id.buttonUnderTitle, "field 'buttonUnderTitle'");
  }

  /**
   * Only field references are cleared; listeners stay on the views.
   */
  @Override public void unbind(T target) {
    target.adviceTextView = null;
    target.accuView = null;
    target.reacView = null;
    target.totalView = null;
    target.buttonSecond = null;
    target.buttonThird = null;
    target.imageView = null;
    target.buttonUnderTitle = null;
  }
}
