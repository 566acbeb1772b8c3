package com.c.a.ble;

import android.bluetooth.BluetoothDevice;

interface ScanListener {

    public static final ScanListener NO_OP = new NoOpScanListener();

    /**
     * i is an error code; BluetoothGattManager's scan listener stops scanning on any error.
     */
    public abstract void onError(int i);

    public abstract void onDeviceFound(BluetoothDevice bluetoothdevice);
}
