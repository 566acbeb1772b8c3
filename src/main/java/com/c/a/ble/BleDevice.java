package com.c.a.ble;

/**
 * One guitar: connection, and raw packet writes paced by its scheduler.
 */
public interface BleDevice {

    public abstract void setListener(DeviceListener listener);

    public abstract boolean connect(String address);

    public abstract void disconnect();

    public abstract String getAddress();

    public abstract boolean isConnected();

    public abstract int write(byte packet[]);

    public abstract TaskScheduler getScheduler();
}
