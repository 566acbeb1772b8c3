/*
 * Pre-Lollipop scanner built on BluetoothAdapter.startLeScan. startScan filters on the single
 * service UUID it is given and reuses one stored callback, which logs each result and forwards it
 * to the scan listener. stopLeScan needs that same callback instance.
 */
package com.c.a.ble;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

import java.util.UUID;

public class LeScanner extends BleScanner {

    public LeScanner(BluetoothAdapter adapter, ScanListener scanListener) {
        super(scanListener);
        callback = new BluetoothAdapter.LeScanCallback() {
            @Override
            public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
                Logger.logInfo("FL-BleScanner_API19", "onLeScan");
                // Runs once per advertisement received, so the same device can be reported to the
                // listener many times during one scan.
                listener.onDeviceFound(device);
            }
        };
        this.adapter = adapter;
    }

    @Override
    public void stopScan() {
        adapter.stopLeScan(callback);
    }

    @Override
    public void startScan(UUID uuid) {
        adapter.startLeScan(new UUID[] { uuid }, callback);
    }

    private BluetoothAdapter.LeScanCallback callback;
    private final BluetoothAdapter adapter;

}
