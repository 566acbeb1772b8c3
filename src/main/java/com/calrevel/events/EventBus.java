package com.calrevel.events;

import com.squareup.otto.Bus;

/**
 * The app's event bus, the same instance as com.calrevel.bus.BusProvider's.
 */
public final class EventBus {

    private EventBus() {
    }

    public static Bus getInstance() {
        return com.calrevel.bus.BusProvider.getInstance();
    }
}
