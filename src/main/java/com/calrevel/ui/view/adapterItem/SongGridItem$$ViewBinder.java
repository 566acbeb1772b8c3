/*
 * Binds SongGridItem's title, image and chord-count views by id and nulls them in unbind; bind
 * fails if any view is missing or has another type. The field names differ from the ids:
 * textViewName takes R.id.textViewTitle and textViewChordCount takes R.id.textViewChordsNumber.
 */
package com.calrevel.ui.view.adapterItem;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.calrevel.bass.R;

public class SongGridItem$$ViewBinder<T extends SongGridItem> implements ViewBinder<T> {

    public SongGridItem$$ViewBinder() {
    }

    public void bind(Finder finder, T target, Object source) {
        View view = finder.findRequiredView(source, R.id.textViewTitle, "field \'textViewName\'");
        target.textViewName = (TextView) finder.castView(view, R.id.textViewTitle, "field \'textViewName\'");
        view = finder.findRequiredView(source, R.id.image, "field \'imageView\'");
        target.imageView = (ImageView) finder.castView(view, R.id.image, "field \'imageView\'");
        view = finder.findRequiredView(source, R.id.textViewChordsNumber, "field \'textViewChordCount\'");
        target.textViewChordCount = (TextView) finder.castView(view, R.id.textViewChordsNumber, "field \'textViewChordCount\'");
    }

    /**
     * No listeners are set, so unbind only has these three fields to reset.
     */
    public void unbind(T target) {
        target.textViewName = null;
        target.imageView = null;
        target.textViewChordCount = null;
    }
}
