/*
 * Connects LearningTempoSelectionFragment to its inflated layout. bind looks up each view by id,
 * casts it into the fragment's matching field and attaches the two click handlers; unbind clears
 * the four view fields. findRequiredView fails when an id is absent from the layout, and its
 * string argument names the field or method for that failure message.
 */
package com.calrevel.ui.learning;

import android.view.View;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.calrevel.bass.R;

public class LearningTempoSelectionFragment$$ViewBinder<T extends LearningTempoSelectionFragment> implements ViewBinder<T> {
  @Override
  public void bind(Finder finder, T target, Object source) {
    target.seekbar = (SeekBar) finder.castView((View) finder.findRequiredView(source, R.id.seekbar, "field 'seekbar'"), R.id.seekbar, "field 'seekbar'");
    target.textViewTempo = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.textViewTempo, "field 'textViewTempo'"), R.id.textViewTempo, "field 'textViewTempo'");
    // The reset button is looked up once and used twice: it fills buttonTempo and receives the
    // reset click handler.
    View view = (View) finder.findRequiredView(source, R.id.buttonResetTempo, "field 'buttonTempo' and method 'onButtonResetTempoClick'");
    target.buttonTempo = (ImageButton) finder.castView(view, R.id.buttonResetTempo, "field 'buttonTempo'");
    view.setOnClickListener(new LearningTempoSelectionFragment$$ViewBinder$1(this, target));
    target.textViewInitialTempo = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.textViewInitialTempo, "field 'textViewInitialTempo'"), R.id.textViewInitialTempo, "field 'textViewInitialTempo'");
    ((View) finder.findRequiredView(source, R.id.buttonClose, "method 'onButtonCloseClick'")).setOnClickListener(new LearningTempoSelectionFragment$$ViewBinder$2(this, target));
  }

  @Override
  public void unbind(T target) {
    target.seekbar = null;
    target.textViewTempo = null;
    target.buttonTempo = null;
    target.textViewInitialTempo = null;
  }
}
