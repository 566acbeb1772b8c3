/*
 * Binds an ad card's six child views by id into ScoreGridItemViewAd fields and clears them on
 * unbind. Every lookup is required, so a layout that lacks one of these ids, or holds a view of
 * another type there, fails in bind with an error naming the field. Unlike the score card binder,
 * it attaches no click listeners.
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

public class ScoreGridItemViewAd$$ViewBinder<T extends ScoreGridItemViewAd> implements ViewBinder<T> {

    public ScoreGridItemViewAd$$ViewBinder() {
    }

    public void bind(Finder finder, T target, Object source) {
        // MediaView is a widget from the Facebook Audience Network SDK; the cast succeeds only
        // when the layout declares that widget at R.id.media.
        View view = finder.findRequiredView(source, R.id.media, "field \'mediaView\'");
        target.mediaView = (MediaView) finder.castView(view, R.id.media, "field \'mediaView\'");
        view = finder.findRequiredView(source, R.id.image, "field \'imageView\'");
        target.imageView = (ImageView) finder.castView(view, R.id.image, "field \'imageView\'");
        view = finder.findRequiredView(source, R.id.imageAvatar, "field \'imageViewAvatar\'");
        target.imageViewAvatar = (ImageView) finder.castView(view, R.id.imageAvatar, "field \'imageViewAvatar\'");
        view = finder.findRequiredView(source, R.id.buttonCallToAction, "field \'button\'");
        target.button = (Button) finder.castView(view, R.id.buttonCallToAction, "field \'button\'");
        view = finder.findRequiredView(source, R.id.adTitleView, "field \'adTitleTextView\'");
        target.adTitleTextView = (TextView) finder.castView(view, R.id.adTitleView, "field \'adTitleTextView\'");
        view = finder.findRequiredView(source, R.id.textViewDescription, "field \'textViewDescription\'");
        target.textViewDescription = (TextView) finder.castView(view, R.id.textViewDescription, "field \'textViewDescription\'");
    }

    /**
     * Sets all six fields back to null, matching the ones bind filled.
     */
    public void unbind(T target) {
        target.mediaView = null;
        target.imageView = null;
        target.imageViewAvatar = null;
        target.button = null;
        target.adTitleTextView = null;
        target.textViewDescription = null;
    }
}
