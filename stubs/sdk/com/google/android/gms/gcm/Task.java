// Stand-in for Google Play services (not on this host): a task for GcmNetworkManager.
package com.google.android.gms.gcm;

import android.os.Bundle;

/**
 * Work to hand to a GcmTaskService: the service, a tag naming the task, and whether it replaces a
 * scheduled task with the same tag. The service reads no extras, this host is always online and
 * charging, and nothing outlives the process, so the extras, network, charging and persistence
 * settings change nothing.
 */
public abstract class Task {
    public static final int NETWORK_STATE_CONNECTED = 0;

    final Class<? extends GcmTaskService> service;
    final String tag;
    final boolean updateCurrent;

    Task(Builder<?> builder) {
        service = builder.service;
        tag = builder.tag;
        updateCurrent = builder.updateCurrent;
    }

    /** Seconds from scheduling to the first run. */
    abstract long firstRunDelaySeconds();

    public abstract static class Builder<B extends Builder<B>> {
        Class<? extends GcmTaskService> service;
        String tag;
        boolean updateCurrent;

        abstract B self();

        public B setService(Class<? extends GcmTaskService> service) {
            this.service = service;
            return self();
        }

        public B setTag(String tag) {
            this.tag = tag;
            return self();
        }

        public B setExtras(Bundle extras) {
            return self();
        }

        public B setUpdateCurrent(boolean updateCurrent) {
            this.updateCurrent = updateCurrent;
            return self();
        }

        public B setPersisted(boolean persisted) {
            return self();
        }

        public B setRequiresCharging(boolean requiresCharging) {
            return self();
        }

        public B setRequiredNetwork(int requiredNetworkState) {
            return self();
        }
    }
}
