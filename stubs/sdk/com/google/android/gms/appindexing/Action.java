// Stand-in for Google Play services (not on this host): an indexed action.
package com.google.android.gms.appindexing;

/**
 * What the user does with a Thing, such as viewing it, and how far it went. Nothing is indexed
 * without Play services, so what the builder is given is not kept.
 */
public class Action {
    public static final String TYPE_VIEW = "http://schema.org/ViewAction";
    public static final String STATUS_TYPE_COMPLETED = "http://schema.org/CompletedActionStatus";

    private Action() {
    }

    public static class Builder {
        public Builder(String type) {
        }

        public Builder setObject(Thing object) {
            return this;
        }

        public Builder setActionStatus(String actionStatus) {
            return this;
        }

        public Action build() {
            return new Action();
        }
    }
}
