package com.c.a.ble;

import android.bluetooth.BluetoothDevice;

class BluetoothGattManager$1 implements ScanListener {

    final BluetoothGattManager manager;

    public void onError(int i) {
        manager.stopScan();
    }

    /**
     * Forwards the device to the manager's listener, then stops scanning; a scan error also stops
     * it.
     */
    public void onDeviceFound(BluetoothDevice bluetoothdevice) {
        manager.gattListener.onDeviceDiscovered(bluetoothdevice);
        manager.stopScan();
    }

    BluetoothGattManager$1(BluetoothGattManager bluetoothgattmanager1) {
        manager = bluetoothgattmanager1;
    }
}
