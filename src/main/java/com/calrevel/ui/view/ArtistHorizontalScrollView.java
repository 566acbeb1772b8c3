/*
 * A horizontal strip whose single LinearLayout child, captured after inflation, holds one
 * ArtistFacetView per artist filter. A null list replaces everything with a centred white "no
 * artist" label. A non-null list removes that label, reuses existing facet views in order,
 * inflates new ones for extra artists and removes any left over.
 */
package com.calrevel.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrevel.bass.R;
import com.calrevel.model.ArtistFilter;
import com.calrevel.model.Filter;

import java.util.ArrayList;

public class ArtistHorizontalScrollView extends HorizontalScrollView {

	/**
	 * Created once and reused; it is attached to the container only while the list is null.
	 */
	TextView emptyLabel;
	ArrayList<ArtistFilter> artists;
	LinearLayout container;
	ArtistFilterListener listener;

	public ArtistHorizontalScrollView(Context context) {
		super(context);
	}

	public ArtistHorizontalScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ArtistHorizontalScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	private void createEmptyLabel() {
		emptyLabel = new TextView(getContext());
		// The label takes the strip's size at the moment it is first created and keeps that size
		// afterwards.
		emptyLabel.setLayoutParams(new LinearLayout.LayoutParams(getWidth(), getHeight()));
		emptyLabel.setText(getContext().getString(R.string.No_artist_to_display));
		emptyLabel.setTextColor(Color.WHITE);
		emptyLabel.setGravity(Gravity.CENTER);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// The layout must have a LinearLayout as its first child; every later call works on it.
		container = (LinearLayout) getChildAt(0);
	}

	public void setArtistFacet(ArrayList<ArtistFilter> artists) {
		if (artists == null) {
			container.removeAllViews();
			if (emptyLabel == null) {
				createEmptyLabel();
			}
			// The parent check stops the label from being added twice on repeated null calls.
			if (emptyLabel.getParent() == null) {
				container.addView(emptyLabel);
			}
		} else {
			// The label is removed first so that every remaining child is an ArtistFacetView and
			// childCount counts only facets, which keeps the casts below valid.
			if (emptyLabel != null && emptyLabel.getParent() != null) {
				container.removeView(emptyLabel);
			}

			this.artists = artists;
			int childCount = container.getChildCount();
			int i = 0;
			for (Filter filter : artists) {
				if (i < childCount) {
					// Reused views keep the listener they were given when inflated, so a later
					// setListener reaches only views inflated after it.
					ArtistFacetView view = (ArtistFacetView) container.getChildAt(i);
					view.setArtistFilter((ArtistFilter) filter);
				} else {
					ArtistFacetView v = (ArtistFacetView) LayoutInflater.from(getContext())
							.inflate(R.layout.artist_facet_view, container, false);
					v.setListener(listener);
					v.setArtistFilter((ArtistFilter) filter);
					container.addView(v);
				}
				i++;
			}
			// Removes surplus children from the end. For example, 5 children and 3 artists remove
			// indexes 4 and 3; an empty list removes all of them and shows no label.
			for (int idx = childCount - 1; idx > this.artists.size() - 1; idx--)
				container.removeViewAt(idx);
		}
	}

	public void setListener(ArtistFilterListener listener) {
		this.listener = listener;
	}
}
