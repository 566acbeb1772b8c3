/*
 * ButterKnife binder for CollectionGridItemView. It fills five view fields by id and attaches
 * click handlers that call the item's follow and explore methods. Every lookup is required, so a
 * missing id fails at bind time. unbind nulls the fields and leaves the click listeners attached.
 */
package com.calrevel.ui.view.adapterItem;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import com.calrevel.bass.R;

public class CollectionGridItemView$$ViewBinder<T extends CollectionGridItemView> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.image, "field 'imageView'");
    target.imageView = finder.castView(view, R.id.image, "field 'imageView'");
    view = finder.findRequiredView(source, R.id.imageCover, "field 'imageViewCover'");
    target.imageViewCover = finder.castView(view, R.id.imageCover, "field 'imageViewCover'");
    view = finder.findRequiredView(source, R.id.collectionName, "field 'textViewCollectionName'");
    target.textViewCollectionName = finder.castView(view, R.id.collectionName, "field 'textViewCollectionName'");
    view = finder.findRequiredView(source, R.id.collectionDesc, "field 'textViewCollectionDesc'");
    target.textViewCollectionDesc = finder.castView(view, R.id.collectionDesc, "field 'textViewCollectionDesc'");
    view = finder.findRequiredView(source, R.id.buttonFollow, "field 'buttonFollow' and method 'onButtonFollowClick'");
    target.buttonFollow = finder.castView(view, R.id.buttonFollow, "field 'buttonFollow'");
    // DebouncingOnClickListener ignores rapid repeat clicks, so a quick double tap calls
    // onButtonFollowClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onButtonFollowClick();
      }
    });
    // The explore button has no field; it is looked up only to attach its handler.
    view = finder.findRequiredView(source, R.id.buttonExplore, "method 'onButtonExploreClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onButtonExploreClick();
      }
    });
  }

  @Override public void unbind(T target) {
    target.imageView = null;
    target.imageViewCover = null;
    target.textViewCollectionName = null;
    target.textViewCollectionDesc = null;
    target.buttonFollow = null;
  }
}
