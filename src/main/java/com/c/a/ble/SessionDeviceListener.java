/*
 * Forwards a device's connect and disconnect to the owning session's listener, reading
 * session.listener at each event so that later setListener calls take effect.
 */
package com.c.a.ble;

class SessionDeviceListener extends DeviceListenerAdapter {

    SessionDeviceListener(BleSessionImpl session) {
        this.session = session;
    }

    public void onConnected(BleDevice device) {
        session.listener.onSessionOpened(session);
    }

    public void onDisconnected(BleDevice device) {
        session.listener.onSessionClosed(session);
    }

    final BleSessionImpl session;

}
