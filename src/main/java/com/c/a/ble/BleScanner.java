/*
 * Abstract scanner that subclasses drive through the protected listener field; create returns a
 * LollipopScanner on API 21 and later and a LeScanner otherwise, both built from the same adapter
 * and listener.
 */
package com.c.a.ble;

import android.bluetooth.BluetoothAdapter;

import java.util.UUID;

abstract class BleScanner {

    protected BleScanner(ScanListener scanListener) {
        listener = ScanListener.NO_OP;
        listener = scanListener;
    }

    public abstract void stopScan();

    public abstract void startScan(UUID uuid);

    public static BleScanner create(BluetoothAdapter adapter, ScanListener scanListener) {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            return new LollipopScanner(adapter, scanListener);
        } else {
            return new LeScanner(adapter, scanListener);
        }
    }

    protected ScanListener listener;
}
