// Stand-in for Google Play services (not on this host): a task that runs once.
package com.google.android.gms.gcm;

/** Runs once, at the start of its execution window (in seconds from scheduling). */
public class OneoffTask extends Task {
    private final long windowStart;

    OneoffTask(Builder builder) {
        super(builder);
        windowStart = builder.windowStart;
    }

    @Override
    long firstRunDelaySeconds() {
        return windowStart;
    }

    public static class Builder extends Task.Builder<Builder> {
        private long windowStart;

        @Override
        Builder self() {
            return this;
        }

        public Builder setExecutionWindow(long windowStartSeconds, long windowEndSeconds) {
            windowStart = windowStartSeconds;
            return this;
        }

        public OneoffTask build() {
            return new OneoffTask(this);
        }
    }
}
