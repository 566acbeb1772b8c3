/*
 * A card for one artist filter, showing the artist image, the name and an overlay whose alpha
 * shows the filter state (0.8 active, 0.4 inactive). After inflation it binds its views and builds
 * image options that share one placeholder. Clicking the name reports that the filter was removed.
 * Clicking anything else toggles the filter, animates the overlay and reports that the filter was
 * selected. setArtistFilter needs the views bound, so it must come after inflation.
 */
package com.calrevel.ui.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.support.v7.widget.CardView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.calrevel.JellyApp;
import com.calrevel.bass.R;
import com.calrevel.model.ArtistFilter;
import com.calrevel.utils.ViewUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * View for a single artist in the {@link ArtistHorizontalScrollView}.
 */
public class ArtistFacetView extends CardView implements View.OnClickListener {

	@Bind(R.id.image)
	ImageView imageView;

	@Bind(R.id.text)
	TextView textView;

	@Bind(R.id.imageFilter)
	ImageView imageViewFilter;

	DisplayImageOptions displayOptions;
	/**
	 * May be null; both callbacks are then skipped, but the toggle and animation still happen.
	 */
	ArtistFilterListener listener;

	ArtistFilter artistFilter;

	public ArtistFacetView(Context context) {
		super(context);
	}

	public ArtistFacetView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ArtistFacetView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@Override
	public void onClick(View v) {
		// The name is matched by identity; the card itself, the image and the overlay all share
		// this listener and fall into the toggle branch.
		if (v == textView) {
			JellyApp.trackEvent(getContext(), R.string.category_event_button,
					R.string.action_click, R.string.event_search_artist);
			if (listener != null)
				listener.onArtistFilterRemoved(artistFilter);
		} else {
			// toggle the filter
			artistFilter.setActive(!artistFilter.isActive());
			// The flag is flipped before tracking, so the tracked check or uncheck action reflects
			// the new state.
			JellyApp.trackEvent(getContext(), R.string.category_event_button,
					artistFilter.isActive() ? R.string.action_check : R.string.action_uncheck,
					R.string.event_search_artist);
			// The fade starts from the overlay's current alpha, so a second tap during a running
			// fade continues from where it is.
			ObjectAnimator.ofFloat(imageViewFilter, "alpha", imageViewFilter.getAlpha(),
					artistFilter.isActive() ? 0.8f : 0.4f).start();
			ViewUtils.animateScale(imageViewFilter, 1.1f);
			if (listener != null)
				listener.onArtistFilterSelected(artistFilter);
		}
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		ButterKnife.bind(this);
		// The card itself is clickable even before a filter is set; the child views get their
		// click listener only in setArtistFilter.
		setOnClickListener(this);

		// The same placeholder is used while loading, on failure and for an empty URI; loaded
		// images are cached in memory and on disk.
		displayOptions = new DisplayImageOptions.Builder()
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.showImageOnLoading(R.drawable.placeholder_logo_calrevel_squared)
				.showImageOnFail(R.drawable.placeholder_logo_calrevel_squared)
				.showImageForEmptyUri(R.drawable.placeholder_logo_calrevel_squared)
				.build();
	}

	public void setArtistFilter(ArtistFilter artistFilter) {
		// Passing the same instance does nothing, so changes made on that object are not redrawn
		// until a different filter is set.
		if (this.artistFilter == artistFilter)
			return;
		this.artistFilter = artistFilter;
		// The image is loaded asynchronously into imageView, with the placeholder shown in the
		// meantime.
		ImageLoader.getInstance().displayImage(artistFilter.getArtistImageUrl(), imageView, displayOptions);
		textView.setText(artistFilter.getArtistName());
		imageViewFilter.setAlpha(artistFilter.isActive() ? 0.8f : 0.4f);
		imageViewFilter.setOnClickListener(this);
		imageView.setOnClickListener(this);
		textView.setOnClickListener(this);
	}

	public void setListener(ArtistFilterListener listener) {
		this.listener = listener;
	}
}
