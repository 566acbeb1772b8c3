package com.c.a.ble;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;

/**
 * Turns GATT events into session events. Every event gets or creates the device's session, so a
 * connect for an unseen device still yields one. Closes reach FretlightManager through the session.
 */
class ClientGattListener extends NoOpGattListener {

    ClientGattListener(BleClient bleclient) {
        client = bleclient;
    }

    public void onDeviceDiscovered(BluetoothDevice bluetoothdevice) {
        BleSession blesession = client.getOrCreateSession(client.context, bluetoothdevice);
        client.listener.onDeviceConnected(blesession);
    }

    public void onDeviceConnected(BluetoothGatt bluetoothgatt, BluetoothDevice bluetoothdevice) {
        BleSession blesession = client.getOrCreateSession(client.context, bluetoothdevice);
        client.listener.onDeviceConnected(blesession);
    }

    final BleClient client;
}
