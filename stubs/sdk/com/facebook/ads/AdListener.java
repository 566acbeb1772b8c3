// Stand-in for the Audience Network listener (no ad service on this host).
package com.facebook.ads;

/** Told how an ad request ends and when the ad is tapped. */
public interface AdListener {
    void onError(Ad ad, AdError error);

    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);
}
