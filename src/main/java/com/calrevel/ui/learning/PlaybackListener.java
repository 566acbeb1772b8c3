package com.calrevel.ui.learning;

/**
 * Host callbacks for showing the login dialog and dismissing the pricing fragment.
 */
public interface PlaybackListener {

	public void showLoginDialog();

	public void dismissPricingFragment();
}
