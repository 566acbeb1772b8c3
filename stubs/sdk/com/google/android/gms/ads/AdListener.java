// Stand-in for the Google Mobile Ads listener (no ad service on this host).
package com.google.android.gms.ads;

/** Told how an ad request ends; each method does nothing unless overridden. */
public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
