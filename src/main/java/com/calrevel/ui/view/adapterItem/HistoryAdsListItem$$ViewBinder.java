/*
 * Connects a HistoryAdsListItem to its layout for ButterKnife. bind finds six required views by id
 * and casts each one into the matching field: a media view, two image views, the call-to-action
 * button, and the title and subtitle text views. unbind sets all six fields back to null. A layout
 * missing any of these ids makes binding fail. The ad callbacks in the item write to these fields,
 * so they rely on bind having run.
 */
package com.calrevel.ui.view.adapterItem;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.facebook.ads.MediaView;
import com.calrevel.bass.R;

public class HistoryAdsListItem$$ViewBinder<T extends HistoryAdsListItem> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.image, "field 'mediaView'");
    target.mediaView = finder.castView(view, R.id.image, "field 'mediaView'");
    // The field imageIcon is filled from the id imageIcone.
    view = finder.findRequiredView(source, R.id.imageIcone, "field 'imageIcon'");
    target.imageIcon = finder.castView(view, R.id.imageIcone, "field 'imageIcon'");
    view = finder.findRequiredView(source, R.id.imageView, "field 'imageView'");
    target.imageView = finder.castView(view, R.id.imageView, "field 'imageView'");
    view = finder.findRequiredView(source, R.id.buttonCallToAction, "field 'button'");
    target.button = finder.castView(view, R.id.buttonCallToAction, "field 'button'");
    view = finder.findRequiredView(source, R.id.title, "field 'adTitleTextView'");
    target.adTitleTextView = finder.castView(view, R.id.title, "field 'adTitleTextView'");
    view = finder.findRequiredView(source, R.id.subtitle, "field 'subtitle'");
    target.subtitle = finder.castView(view, R.id.subtitle, "field 'subtitle'");
  }

  @Override public void unbind(T target) {
    target.mediaView = null;
    target.imageIcon = null;
    target.imageView = null;
    target.button = null;
    target.adTitleTextView = null;
    target.subtitle = null;
  }
}
