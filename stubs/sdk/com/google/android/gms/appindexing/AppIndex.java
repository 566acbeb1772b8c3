// Stand-in for Google Play services (not on this host): app indexing's entry points.
package com.google.android.gms.appindexing;

import com.google.android.gms.common.api.Api;

/** App indexing: the API to build a client with, and the calls that record what the user views. */
public final class AppIndex {
    public static final Api<Void> APP_INDEX_API = new Api<>();
    public static final AppIndexApi AppIndexApi = new AppIndexApi();

    private AppIndex() {
    }
}
