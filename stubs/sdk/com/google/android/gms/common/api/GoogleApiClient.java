// Stand-in for Google Play services (not on this host): the client of its APIs.
package com.google.android.gms.common.api;

import android.content.Context;

/**
 * A client of Play services APIs. Without Play services it never connects: connect() leaves it
 * disconnected.
 */
public class GoogleApiClient {
    GoogleApiClient() {
    }

    public void connect() {
    }

    public void disconnect() {
    }

    public boolean isConnected() {
        return false;
    }

    public static class Builder {
        public Builder(Context context) {
        }

        public Builder addApi(Api<?> api) {
            return this;
        }

        public <O> Builder addApi(Api<O> api, O options) {
            return this;
        }

        public GoogleApiClient build() {
            return new GoogleApiClient();
        }
    }
}
