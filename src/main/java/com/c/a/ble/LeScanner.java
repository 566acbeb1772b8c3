package com.c.a.ble;

import android.bluetooth.BluetoothAdapter;

import java.util.UUID;

public class LeScanner extends BleScanner {

    public LeScanner(BluetoothAdapter bluetoothadapter, ScanListener scanlistener) {
        super(scanlistener);
        // One callback instance serves both calls; stopLeScan must get the same object that
        // startLeScan got.
        callback = new LeScanner$1(this);
        adapter = bluetoothadapter;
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
