/*
 * Binds ScoreListItemView's fields to child views by id. Six of the seven lookups are optional,
 * and only the instrument icon is required.
 */
package com.calrevel.ui.view.adapterItem.profile;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.calrevel.bass.R;

public class ScoreListItemView$$ViewBinder<T extends ScoreListItemView> implements ViewBinder<T> {
  @Override public void bind(Finder finder, final T target, Object source) {
    View view;
    // findOptionalView returns null when the id is absent, so a layout may leave these ids out and
    // the matching fields stay null.
    view = finder.findOptionalView(source, R.id.image, null);
    target.imageView = finder.castView(view, R.id.image, "field 'imageView'");
    view = finder.findOptionalView(source, R.id.imageViewAvatar, null);
    target.imageViewAvatar = finder.castView(view, R.id.imageViewAvatar, "field 'imageViewAvatar'");
    view = finder.findOptionalView(source, R.id.textViewUsername, null);
    target.textViewUserName = finder.castView(view, R.id.textViewUsername, "field 'textViewUserName'");
    view = finder.findOptionalView(source, R.id.artist_name, null);
    target.textViewArtistName = finder.castView(view, R.id.artist_name, "field 'textViewArtistName'");
    view = finder.findOptionalView(source, R.id.song_name, null);
    target.textViewSongName = finder.castView(view, R.id.song_name, "field 'textViewSongName'");
    view = finder.findOptionalView(source, R.id.textViewVisibility, null);
    target.textViewVisibility = finder.castView(view, R.id.textViewVisibility, "field 'textViewVisibility'");
    // instruImageView must exist in every layout that uses this view, because its absence throws
    // during bind.
    view = finder.findRequiredView(source, R.id.instruImageView, "field 'instrumentIconView'");
    target.instrumentIconView = finder.castView(view, R.id.instruImageView, "field 'instrumentIconView'");
  }

  /**
   * Nulls every field, including the optional ones that may already be null.
   */
  @Override public void unbind(T target) {
    target.imageView = null;
    target.imageViewAvatar = null;
    target.textViewUserName = null;
    target.textViewArtistName = null;
    target.textViewSongName = null;
    target.textViewVisibility = null;
    target.instrumentIconView = null;
  }
}
