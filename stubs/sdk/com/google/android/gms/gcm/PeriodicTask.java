// Stand-in for Google Play services (not on this host): a task that repeats.
package com.google.android.gms.gcm;

/** Runs at the end of each period (in seconds), from scheduling on. */
public class PeriodicTask extends Task {
    final long period;

    PeriodicTask(Builder builder) {
        super(builder);
        period = builder.period;
    }

    @Override
    long firstRunDelaySeconds() {
        return period;
    }

    public static class Builder extends Task.Builder<Builder> {
        private long period;

        @Override
        Builder self() {
            return this;
        }

        public Builder setPeriod(long periodSeconds) {
            period = periodSeconds;
            return this;
        }

        public PeriodicTask build() {
            return new PeriodicTask(this);
        }
    }
}
