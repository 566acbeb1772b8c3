package com.c.a.ble;

/**
 * Told of every session the client finds, connects or loses.
 */
public interface ClientListener {

    /**
     * Default used in place of null, so callers need no null checks.
     */
    public static final ClientListener NO_OP = new ClientListener() {
        @Override
        public void onDeviceConnected(BleSession session) {
        }

        @Override
        public void onSessionClosed(BleSession session) {
        }
    };

    public abstract void onDeviceConnected(BleSession session);

    public abstract void onSessionClosed(BleSession session);
}
