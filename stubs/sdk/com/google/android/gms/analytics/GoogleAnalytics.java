// Stand-in for Google Analytics (no analytics service on this host): hands out trackers.
package com.google.android.gms.analytics;

import android.content.Context;

/** The analytics instance of the app, which makes trackers for a tracking id. */
public class GoogleAnalytics {
    private GoogleAnalytics() {
    }

    public static GoogleAnalytics getInstance(Context context) {
        return new GoogleAnalytics();
    }

    public Tracker newTracker(String trackingId) {
        return new Tracker();
    }
}
