/*
 * Connects AuthFragment's view fields to the views of an inflated layout and routes their clicks
 * to the fragment's handler methods. bind looks up each id through the Finder, casts the view into
 * the matching field and, for clickable ids, attaches a listener that calls the fragment method.
 * unbind only nulls the fields again. bind must run after the layout exists and before the
 * fragment reads any of these fields.
 */
package com.calrevel.ui.fragment.auth;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import com.calrevel.bass.R;

/**
 * T is bounded by AuthFragment so that bind and unbind can write its package-private view fields
 * and call its click handlers directly.
 */
public class AuthFragment$$ViewBinder<T extends com.calrevel.ui.fragment.auth.AuthFragment> implements ViewBinder<T> {
  @Override
  public void bind(final Finder finder, final T target, Object source) {
    // A single local is reused for every lookup; each field is assigned from it right after its
    // own lookup.
    View view;
    // findRequiredView throws when the id is absent from the layout, and the quoted description
    // names the field in that error.
    view = finder.findRequiredView(source, R.id.editTextPassword, "field 'editTextPassword'");
    target.editTextPassword = finder.castView(view, R.id.editTextPassword, "field 'editTextPassword'");
    view = finder.findRequiredView(source, R.id.editTextEmail, "field 'editTextEmail'");
    target.editTextEmail = finder.castView(view, R.id.editTextEmail, "field 'editTextEmail'");
    view = finder.findRequiredView(source, R.id.facebookButton, "field 'buttonFacebook' and method 'onButtonFacebookClick'");
    target.buttonFacebook = finder.castView(view, R.id.facebookButton, "field 'buttonFacebook'");
    // The debouncing listener drops repeated clicks delivered in quick succession, so one burst of
    // taps runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onButtonFacebookClick();
      }
    });
    view = finder.findRequiredView(source, R.id.googleButton, "field 'buttonGoogle' and method 'onButtonGoogleSignInClick'");
    target.buttonGoogle = finder.castView(view, R.id.googleButton, "field 'buttonGoogle'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The Google and login handlers receive the clicked view; the other handlers take no
        // arguments.
        target.onButtonGoogleSignInClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.buttonClearEmail, "field 'buttonClearEmail' and method 'onButtonClearEmailClick'");
    target.buttonClearEmail = finder.castView(view, R.id.buttonClearEmail, "field 'buttonClearEmail'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onButtonClearEmailClick();
      }
    });
    view = finder.findRequiredView(source, R.id.title, "field 'textViewTitle'");
    target.textViewTitle = finder.castView(view, R.id.title, "field 'textViewTitle'");
    view = finder.findRequiredView(source, R.id.buttonLogin, "field 'buttonLogin' and method 'onButtonLoginClick'");
    target.buttonLogin = finder.castView(view, R.id.buttonLogin, "field 'buttonLogin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onButtonLoginClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.textViewSwitchMode, "field 'textViewSwitch' and method 'onButtonSwitchTextClick'");
    target.textViewSwitch = finder.castView(view, R.id.textViewSwitchMode, "field 'textViewSwitch'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onButtonSwitchTextClick();
      }
    });
    view = finder.findRequiredView(source, R.id.textViewBirthday, "field 'textViewBirthday' and method 'onTextViewBirthdayClick'");
    target.textViewBirthday = finder.castView(view, R.id.textViewBirthday, "field 'textViewBirthday'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTextViewBirthdayClick();
      }
    });
    // The forgot-password view is looked up only to attach its click handler and has no field, so
    // unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.textViewForgetPassword, "method 'onButtonForgotPasswordClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onButtonForgotPasswordClick();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the fields are cleared; the click listeners stay attached to the views.
    target.editTextPassword = null;
    target.editTextEmail = null;
    target.buttonFacebook = null;
    target.buttonGoogle = null;
    target.buttonClearEmail = null;
    target.textViewTitle = null;
    target.buttonLogin = null;
    target.textViewSwitch = null;
    target.textViewBirthday = null;
  }
}
