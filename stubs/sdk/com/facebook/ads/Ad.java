// Stand-in for the Audience Network ad type (no ad service on this host).
package com.facebook.ads;

/** An ad that can be requested. */
public interface Ad {
    void loadAd();
}
