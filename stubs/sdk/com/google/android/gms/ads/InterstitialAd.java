// Stand-in for the Google Mobile Ads interstitial: there is no ad service on this host.
package com.google.android.gms.ads;

import android.content.Context;

/**
 * A full-screen ad. A request here is never answered: no ad loads, and no failure is reported
 * either, since callers that reload on failure would then ask again without end. So isLoaded()
 * stays false and show() shows nothing.
 */
public class InterstitialAd {
    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
    }

    public void loadAd(AdRequest request) {
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
