package com.c.a.ble;

import android.bluetooth.BluetoothAdapter;

import java.util.UUID;

abstract class BleScanner {

    protected BleScanner(ScanListener scanlistener) {
        listener = ScanListener.NO_OP;
        listener = scanlistener;
    }

    public abstract void stopScan();

    public abstract void startScan(UUID uuid);

    public static BleScanner create(BluetoothAdapter bluetoothadapter, ScanListener scanlistener) {
        // API 21 (Lollipop) introduced the ScanCallback-based scanner; earlier releases use the
        // older startLeScan.
        if (android.os.Build.VERSION.SDK_INT >= 21) {
            return new LollipopScanner(bluetoothadapter, scanlistener);
        } else {
            return new LeScanner(bluetoothadapter, scanlistener);
        }
    }

    protected ScanListener listener;
}
