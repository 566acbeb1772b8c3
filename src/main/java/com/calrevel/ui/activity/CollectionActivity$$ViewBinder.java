/*
 * View binder for the collection screen: bind looks up each annotated view by id in the source,
 * casts it and stores it in the activity field, and unbind clears those fields. The follow button
 * also gets a debounced click listener that calls onButtonFollowClick.
 */
package com.calrevel.ui.activity;

import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.calrevel.bass.R;

public class CollectionActivity$$ViewBinder<T extends CollectionActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // findRequiredView fails with an exception naming the field when the id is not in the
        // layout, so every one of these views must exist in the layout.
        target.imageViewAvatar = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.imageViewAvatar, "field 'imageViewAvatar'"), R.id.imageViewAvatar, "field 'imageViewAvatar'");
        target.imageViewCover = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.imageViewCover, "field 'imageViewCover'"), R.id.imageViewCover, "field 'imageViewCover'");
        target.textViewTitle = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.textViewTitle, "field 'textViewTitle'"), R.id.textViewTitle, "field 'textViewTitle'");
        target.toolbar = (Toolbar) finder.castView((View) finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'"), R.id.toolbar, "field 'toolbar'");
        // One lookup serves both the field and the click binding, so the description names both.
        View view = (View) finder.findRequiredView(source, R.id.buttonFollow, "field 'buttonFollow' and method 'onButtonFollowClick'");
        target.buttonFollow = (FloatingActionButton) finder.castView(view, R.id.buttonFollow, "field 'buttonFollow'");
        // The listener keeps references to both the binder and the target activity.
        view.setOnClickListener(new CollectionActivity$$ViewBinder$1(this, target));
        target.rootView = (View) finder.findRequiredView(source, R.id.rootView, "field 'rootView'");
    }

    @Override
    public void unbind(T target) {
        target.imageViewAvatar = null;
        target.imageViewCover = null;
        target.textViewTitle = null;
        target.toolbar = null;
        target.buttonFollow = null;
        target.rootView = null;
    }
}
