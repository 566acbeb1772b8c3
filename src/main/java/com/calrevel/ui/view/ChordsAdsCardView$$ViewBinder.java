/*
 * Binds the seven view fields of a ChordsAdsCardView by looking up each id in source and casting
 * the view to the field's type. unbind clears all seven. Unlike the popup binder, it sets no
 * listeners.
 */
package com.calrevel.ui.view;

import android.view.View;

import butterknife.ButterKnife;

import com.calrevel.bass.R;

public class ChordsAdsCardView$$ViewBinder<T extends ChordsAdsCardView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.mediaView, "field 'mediaView'");
    target.mediaView = finder.castView(view, R.id.mediaView, "field 'mediaView'");
    view = finder.findRequiredView(source, R.id.imageView, "field 'imageView'");
    target.imageView = finder.castView(view, R.id.imageView, "field 'imageView'");
    // Field names and ids differ here: imageIcone feeds imageViewAvatar and buttonCallToAction
    // feeds button, so renaming either side needs matching changes.
    view = finder.findRequiredView(source, R.id.imageIcone, "field 'imageViewAvatar'");
    target.imageViewAvatar = finder.castView(view, R.id.imageIcone, "field 'imageViewAvatar'");
    view = finder.findRequiredView(source, R.id.buttonCallToAction, "field 'button'");
    target.button = finder.castView(view, R.id.buttonCallToAction, "field 'button'");
    view = finder.findRequiredView(source, R.id.title, "field 'adTitleTextView'");
    target.adTitleTextView = finder.castView(view, R.id.title, "field 'adTitleTextView'");
    view = finder.findRequiredView(source, R.id.subtitle, "field 'textViewDescription'");
    target.textViewDescription = finder.castView(view, R.id.subtitle, "field 'textViewDescription'");
    // progressBar comes from the platform id android.R.id.progress, not the app's R, so the layout
    // must use that id and the view there must be a CircularProgressBar.
    view = finder.findRequiredView(source, android.R.id.progress, "field 'progressBar'");
    target.progressBar = finder.castView(view, android.R.id.progress, "field 'progressBar'");
  }

  /**
   * After unbind, button is null, and the card's ad callbacks check exactly that before touching
   * any views.
   */
  @Override public void unbind(T target) {
    target.mediaView = null;
    target.imageView = null;
    target.imageViewAvatar = null;
    target.button = null;
    target.adTitleTextView = null;
    target.textViewDescription = null;
    target.progressBar = null;
  }
}
