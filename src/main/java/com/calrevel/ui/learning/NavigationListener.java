package com.calrevel.ui.learning;

/**
 * Host callbacks to dispose of the Iab helper and get the signature hash.
 */
public interface NavigationListener {

	public void disposeIabHelper();

	public void getSignatureHash();
}
