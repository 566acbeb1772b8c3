package com.c.a.ble;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;

/**
 * Turns GATT events into session events. Every event gets or creates the device's session, so a
 * connect or disconnect for an unseen device still yields one.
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

    public void onDeviceDisconnected(BluetoothGatt bluetoothgatt, BluetoothDevice bluetoothdevice) {
        BleSession blesession = client.getOrCreateSession(client.context, bluetoothdevice);
        client.listener.onSessionClosed(blesession);
    }

    final BleClient client;
}
