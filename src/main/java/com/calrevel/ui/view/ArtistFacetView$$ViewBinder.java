/*
 * Binds ArtistFacetView's three view fields. bind finds each id with findRequiredView and casts it
 * into the field, and unbind sets the same fields back to null.
 */
package com.calrevel.ui.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.calrevel.bass.R;

public class ArtistFacetView$$ViewBinder<T extends ArtistFacetView> implements ButterKnife.ViewBinder<T> {
	@Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// findRequiredView fails if the layout lacks the id, and the description string names the
		// field in that error.
		view = finder.findRequiredView(source, R.id.image, "field 'imageView'");
		target.imageView = finder.castView(view, R.id.image, "field 'imageView'");
		view = finder.findRequiredView(source, R.id.text, "field 'textView'");
		target.textView = finder.castView(view, R.id.text, "field 'textView'");
		view = finder.findRequiredView(source, R.id.imageFilter, "field 'imageViewFilter'");
		target.imageViewFilter = finder.castView(view, R.id.imageFilter, "field 'imageViewFilter'");
	}

	@Override public void unbind(T target) {
		target.imageView = null;
		target.textView = null;
		target.imageViewFilter = null;
	}
}
