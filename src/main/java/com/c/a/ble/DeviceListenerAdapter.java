/*
 * DeviceListener whose callbacks do nothing, so subclasses override only the events they need.
 */
package com.c.a.ble;

public class DeviceListenerAdapter
    implements DeviceListener {

    public DeviceListenerAdapter() {
    }

    public void onConnected(BleDevice device) {
    }

    public void onDisconnected(BleDevice device) {
    }
}
