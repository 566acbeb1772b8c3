/*
 * Connects ProfileActivity's layout to its fields. bind finds each view by id in the source, casts
 * it to the field's type and stores it on the target, and attaches the save button's click
 * listener; unbind sets the same thirteen fields back to null. bind has to run once the content
 * view exists, because every lookup is required and a missing id fails with the description string
 * that names the field.
 */
package com.calrevel.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.calrevel.bass.R;

public class ProfileActivity$$ViewBinder<T extends ProfileActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description names both the field and the click method, so an error for a missing save
    // button points at both bindings that depend on it.
    view = finder.findRequiredView(source, R.id.buttonSaveProfile, "field 'buttonSaveProfile' and method 'onButtonSaveProfileClick'");
    target.buttonSaveProfile = finder.castView(view, R.id.buttonSaveProfile, "field 'buttonSaveProfile'");
    // The listener is set on the found view, which is the same object as the cast field. The
    // listener holds the target, so the activity stays reachable from the button for as long as
    // the button lives.
    view.setOnClickListener(new ProfileActivity$$ViewBinder$1(this, target));
    view = finder.findRequiredView(source, R.id.viewPager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.viewPager, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.slidingTabs, "field 'slidingTabLayout'");
    target.slidingTabLayout = finder.castView(view, R.id.slidingTabs, "field 'slidingTabLayout'");
    view = finder.findRequiredView(source, R.id.imageViewAvatar, "field 'imageViewAvatar'");
    target.imageViewAvatar = finder.castView(view, R.id.imageViewAvatar, "field 'imageViewAvatar'");
    view = finder.findRequiredView(source, R.id.imageViewCover, "field 'imageViewCover'");
    target.imageViewCover = finder.castView(view, R.id.imageViewCover, "field 'imageViewCover'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.textViewInfo, "field 'textViewInfo'");
    target.textViewInfo = finder.castView(view, R.id.textViewInfo, "field 'textViewInfo'");
    view = finder.findRequiredView(source, R.id.progressBottom, "field 'progressBottom'");
    target.progressBottom = finder.castView(view, R.id.progressBottom, "field 'progressBottom'");
    // progressTop is bound to the platform id android.R.id.progress rather than an app id, so the
    // layout has to declare that framework id.
    view = finder.findRequiredView(source, android.R.id.progress, "field 'progressTop'");
    target.progressTop = finder.castView(view, android.R.id.progress, "field 'progressTop'");
    view = finder.findRequiredView(source, R.id.buttonFollow, "field 'buttonFollow'");
    target.buttonFollow = finder.castView(view, R.id.buttonFollow, "field 'buttonFollow'");
    view = finder.findRequiredView(source, R.id.textViewTitle, "field 'textViewTitle'");
    target.textViewTitle = finder.castView(view, R.id.textViewTitle, "field 'textViewTitle'");
    view = finder.findRequiredView(source, R.id.appbar, "field 'appBarLayout'");
    target.appBarLayout = finder.castView(view, R.id.appbar, "field 'appBarLayout'");
    view = finder.findRequiredView(source, R.id.container, "field 'coordinatorLayout'");
    target.coordinatorLayout = finder.castView(view, R.id.container, "field 'coordinatorLayout'");
  }

  @Override
  public void unbind(T target) {
    // unbind only drops the field references; the click listener attached in bind stays on the
    // button view.
    target.buttonSaveProfile = null;
    target.viewPager = null;
    target.slidingTabLayout = null;
    target.imageViewAvatar = null;
    target.imageViewCover = null;
    target.toolbar = null;
    target.textViewInfo = null;
    target.progressBottom = null;
    target.progressTop = null;
    target.buttonFollow = null;
    target.textViewTitle = null;
    target.appBarLayout = null;
    target.coordinatorLayout = null;
  }
}
