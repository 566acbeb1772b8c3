package com.c.a.ble;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

class LeScanner$1
    implements BluetoothAdapter.LeScanCallback {

    LeScanner$1(LeScanner lescanner) {
        scanner = lescanner;
    }

    /**
     * Fires for every advertisement, so one device can be reported many times; RSSI and scan
     * record are dropped.
     */
    public void onLeScan(BluetoothDevice bluetoothdevice, int i, byte abyte0[]) {
        Logger.logInfo("FL-BleScanner_API19", "onLeScan");
        scanner.listener.onDeviceFound(bluetoothdevice);
    }

    final LeScanner scanner;
}
