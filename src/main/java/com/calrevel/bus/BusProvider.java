package com.calrevel.bus;

import com.squareup.otto.Bus;

/**
 * Hands out the one event bus of the app. EventBus and the two classes of com.calrevel.events
 * hand out this same instance, so an event posted under any of the four names reaches every
 * subscriber. Events are posted from the main thread, as otto requires by default.
 */
public final class BusProvider {

    private static final Bus BUS = new Bus();

    private BusProvider() {
    }

    public static Bus getInstance() {
        return BUS;
    }

    public static Bus getDefault() {
        return BUS;
    }

    public static Bus getBus() {
        return BUS;
    }
}
