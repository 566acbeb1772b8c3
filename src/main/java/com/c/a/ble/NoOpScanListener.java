/*
 * Null-object ScanListener used as NO_OP; it ignores found devices and error codes.
 */
package com.c.a.ble;

import android.bluetooth.BluetoothDevice;

public class NoOpScanListener
    implements ScanListener {

    public NoOpScanListener() {
    }

    public void onError(int errorCode) {
    }

    public void onDeviceFound(BluetoothDevice device) {
    }
}
