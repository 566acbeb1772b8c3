/*
 * Wires a ScoreGridItemView to its layout. bind looks up each required child by id in source,
 * casts it into the matching item field and attaches the three click listeners; unbind clears the
 * fields again. The description strings only label the field or method in the error the finder
 * raises when a view is missing or has the wrong type.
 */
package com.calrevel.ui.view.adapterItem;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.calrevel.bass.R;
import com.calrevel.ui.view.InstrumentIconView;

public class ScoreGridItemView$$ViewBinder<T extends ScoreGridItemView> implements ViewBinder<T> {

    public ScoreGridItemView$$ViewBinder() {
    }

    /**
     * The Finder decides how source is searched. findRequiredView throws instead of returning
     * null, so once this returns every field is set and every listener is attached.
     */
    public void bind(Finder finder, T target, Object source) {
        View view = finder.findRequiredView(source, R.id.image, "field \'imageView\'");
        target.imageView = (ImageView) finder.castView(view, R.id.image, "field \'imageView\'");
        view = finder.findRequiredView(source, R.id.artist_name, "field \'textViewArtistName\'");
        target.textViewArtistName = (TextView) finder.castView(view, R.id.artist_name, "field \'textViewArtistName\'");
        view = finder.findRequiredView(source, R.id.song_name, "field \'textViewSongName\'");
        target.textViewSongName = (TextView) finder.castView(view, R.id.song_name, "field \'textViewSongName\'");
        view = finder.findRequiredView(source, R.id.textViewVisibility, "field \'textViewVisibility\'");
        target.textViewVisibility = (TextView) finder.castView(view, R.id.textViewVisibility, "field \'textViewVisibility\'");
        view = finder.findRequiredView(source, R.id.instruImageView, "field \'instrumentIconView\'");
        target.instrumentIconView = (InstrumentIconView) finder.castView(view, R.id.instruImageView, "field \'instrumentIconView\'");
        view = finder.findRequiredView(source, R.id.dmcaCacheView, "field \'textViewDmca\'");
        target.textViewDmca = (TextView) finder.castView(view, R.id.dmcaCacheView, "field \'textViewDmca\'");
        view = finder.findRequiredView(source, R.id.buttonLearnIt, "field \'buttonLearnIt\' and method \'onButtonLearnClick\'");
        target.buttonLearnIt = (Button) finder.castView(view, R.id.buttonLearnIt, "field \'buttonLearnIt\'");
        // The learn button both fills buttonLearnIt and gets a listener, so view still refers to
        // it here.
        view.setOnClickListener(new ScoreGridItemView$$ViewBinder$1(this, target));
        // The more and listen buttons are only click targets, not fields, so they are looked up
        // but never cast or stored.
        view = finder.findRequiredView(source, R.id.buttonMenuMore, "method \'onButtonMoreClick\'");
        view.setOnClickListener(new ScoreGridItemView$$ViewBinder$2(this, target));
        view = finder.findRequiredView(source, R.id.buttonListen, "method \'onButtonPlayClick\'");
        view.setOnClickListener(new ScoreGridItemView$$ViewBinder$3(this, target));
    }

    /**
     * Only the seven fields are reset; the listeners attached in bind stay on their views.
     */
    public void unbind(T target) {
        target.imageView = null;
        target.textViewArtistName = null;
        target.textViewSongName = null;
        target.textViewVisibility = null;
        target.instrumentIconView = null;
        target.textViewDmca = null;
        target.buttonLearnIt = null;
    }
}
