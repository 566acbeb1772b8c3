/*
 * One connection to a device: connect by address, queue fret writes and flush them, with open and
 * close events reported to a BleSessionListener.
 */
package com.c.a.ble;

public interface BleSession
{

    public abstract void disconnect();

    public abstract void write(int string, int fret, boolean clearString);

    public abstract void setListener(BleSessionListener listener);

    public abstract boolean connect(String address);

    public abstract String getAddress();

    public abstract boolean isConnected();

    public abstract void flush();
}
