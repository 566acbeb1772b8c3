package com.c.a.ble;

/**
 * Open and close events of one BleDevice.
 */
public interface DeviceListener {

    public static final DeviceListener NO_OP = new DeviceListenerAdapter();

    public abstract void onConnected(BleDevice device);

    public abstract void onDisconnected(BleDevice device);
}
