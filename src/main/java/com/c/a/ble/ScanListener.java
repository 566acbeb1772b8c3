package com.c.a.ble;

import android.bluetooth.BluetoothDevice;

interface ScanListener {

    public static final ScanListener NO_OP = new NoOpScanListener();

    /**
     * BluetoothGattManager's scan listener stops scanning on any error code.
     */
    public abstract void onError(int errorCode);

    public abstract void onDeviceFound(BluetoothDevice device);
}
