/*
 * Declares two callbacks that take no arguments and return nothing.
 */
package com.calrevel.ui.score;

public interface PlaybackListener {

	void getLicenseKey();

	void getSignatureHash();
}
