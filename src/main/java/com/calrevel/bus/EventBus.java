package com.calrevel.bus;

import com.squareup.otto.Bus;

/**
 * The app's event bus under the name most screens use; the same instance as BusProvider's.
 */
public final class EventBus {

    private EventBus() {
    }

    public static Bus getInstance() {
        return BusProvider.getInstance();
    }
}
