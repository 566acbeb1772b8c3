package com.c.a.ble;

/**
 * The Fretlight client: scans for the guitar service and reports its sessions to one listener.
 */
public interface ClientInterface {

    public abstract void setListener(ClientListener listener);

    /**
     * True when the Bluetooth adapter is on.
     */
    public abstract boolean isConnected();

    public abstract void startScan();

    public abstract void stopScan();

    public abstract boolean isScanning();
}
