package com.c.a.ble;

import android.bluetooth.BluetoothDevice;

/**
 * Ignores both callbacks; backs ScanListener.NO_OP.
 */
public class NoOpScanListener
    implements ScanListener {

    public NoOpScanListener() {
    }

    public void onError(int i) {
    }

    public void onDeviceFound(BluetoothDevice bluetoothdevice) {
    }
}
