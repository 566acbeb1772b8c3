/*
 * Binds ExtraInfoUserFragment's eleven view fields from a layout source and wires three debounced
 * click listeners, on the male and female gender buttons and on the next button. For the gender
 * buttons, castParam casts the clicked view to Button and passes it to the fragment's handler,
 * while the next handler takes no argument. genderContainer and buttonNextContainer are stored as
 * plain View without a cast. unbind nulls every field that bind sets.
 */
package com.calrevel.ui.fragment;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import com.calrevel.bass.R;

public class ExtraInfoUserFragment$$ViewBinder<T extends ExtraInfoUserFragment> implements ViewBinder<T> {
  @Override
   public void bind(final Finder finder, final T target, Object source) {
    target.editTextEmail = finder.castView((View) finder.findRequiredView(source, R.id.editTextEmail, "field 'editTextEmail'"), R.id.editTextEmail, "field 'editTextEmail'");
    // The field name differs from the resource id, and the description string uses the field name
    // so that a missing-view error names the field.
    target.textViewTitleGender = finder.castView((View) finder.findRequiredView(source, R.id.titleGender, "field 'textViewTitleGender'"), R.id.titleGender, "field 'textViewTitleGender'");
    target.titleBirthday = finder.castView((View) finder.findRequiredView(source, R.id.titleBirthday, "field 'titleBirthday'"), R.id.titleBirthday, "field 'titleBirthday'");
    target.inputLayoutEmail = finder.castView((View) finder.findRequiredView(source, R.id.textInputLayoutEmail, "field 'inputLayoutEmail'"), R.id.textInputLayoutEmail, "field 'inputLayoutEmail'");
    // Uses the app's R.id.progress, not the platform's android.R.id.progress.
    target.progressBar = finder.castView((View) finder.findRequiredView(source, R.id.progress, "field 'progressBar'"), R.id.progress, "field 'progressBar'");
    View view;
    view = finder.findRequiredView(source, R.id.radioMale, "field 'buttonMale' and method 'onButtonMaleClick'");
    target.buttonMale = finder.castView(view, R.id.radioMale, "field 'buttonMale'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // castParam checks that the clicked view is a Button; the method names and indexes passed
        // to it only label the error message if it is not.
        target.onButtonMaleClick(finder.<Button>castParam(p0, "doClick", 0, "onButtonMaleClick", 0));
      }
    });
    view = finder.findRequiredView(source, R.id.radioFemale, "field 'buttonFemale' and method 'onButtonFemaleClick'");
    target.buttonFemale = finder.castView(view, R.id.radioFemale, "field 'buttonFemale'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButtonFemaleClick(finder.<Button>castParam(p0, "doClick", 0, "onButtonFemaleClick", 0));
      }
    });
    // Assigned without castView because the field is declared as a plain View.
    target.genderContainer = finder.findRequiredView(source, R.id.genderContainer, "field 'genderContainer'");
    view = finder.findRequiredView(source, R.id.buttonNext, "field 'buttonNext' and method 'onButtonNextClick'");
    target.buttonNext = finder.castView(view, R.id.buttonNext, "field 'buttonNext'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButtonNextClick();
      }
    });
    target.buttonNextContainer = finder.findRequiredView(source, R.id.buttonContainer, "field 'buttonNextContainer'");
    // The fragment's setupDatePicker uses this field, so it must be bound before onCreateView
    // calls that method.
    target.datePicker = finder.castView((View) finder.findRequiredView(source, R.id.pickerView, "field 'datePicker'"), R.id.pickerView, "field 'datePicker'");
  }

  @Override
  public void unbind(T target) {
    target.editTextEmail = null;
    target.textViewTitleGender = null;
    target.titleBirthday = null;
    target.inputLayoutEmail = null;
    target.progressBar = null;
    target.buttonMale = null;
    target.buttonFemale = null;
    target.genderContainer = null;
    target.buttonNext = null;
    target.buttonNextContainer = null;
    target.datePicker = null;
  }
}
