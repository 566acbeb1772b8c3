/*
 * Connects AuthActivity to its two container views: bind looks up each required view by id in the
 * source and stores it on the target's fields, and unbind sets both fields back to null.
 */
package com.calrevel.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.calrevel.bass.R;

public class AuthActivity$$ViewBinder<T extends com.calrevel.ui.activity.AuthActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.container, "field 'containerView'");
    target.containerView = view;
    view = finder.findRequiredView(source, R.id.secondContainer, "field 'secondContainerView'");
    target.secondContainerView = view;
  }

  @Override
  public void unbind(T target) {
    target.containerView = null;
    target.secondContainerView = null;
  }
}
