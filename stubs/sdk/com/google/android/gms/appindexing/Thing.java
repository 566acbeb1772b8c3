// Stand-in for Google Play services (not on this host): an indexed thing.
package com.google.android.gms.appindexing;

import android.net.Uri;

/**
 * Something the user views: its name, description and address. Nothing is indexed without Play
 * services, so what the builder is given is not kept.
 */
public class Thing {
    private Thing() {
    }

    public static class Builder {
        public Builder setName(String name) {
            return this;
        }

        public Builder setDescription(String description) {
            return this;
        }

        public Builder setUrl(Uri url) {
            return this;
        }

        public Thing build() {
            return new Thing();
        }
    }
}
