/*
 * Bridges BluetoothGattManager events to a BleClient. Discovery, connection and disconnection each
 * look up or create the device's session through getOrCreateSession and pass it to the client's
 * current listener.
 */
package com.c.a.ble;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;

class ClientGattListener extends NoOpGattListener {

    ClientGattListener(BleClient client) {
        this.client = client;
    }

    public void onDeviceDiscovered(BluetoothDevice device) {
        BleSession session = client.getOrCreateSession(client.context, device);
        // Discovery is reported as onDeviceConnected, just like a real connection, so the client
        // listener cannot tell the two events apart.
        client.listener.onDeviceConnected(session);
    }

    public void onDeviceConnected(BluetoothGatt gatt, BluetoothDevice device) {
        BleSession session = client.getOrCreateSession(client.context, device);
        client.listener.onDeviceConnected(session);
    }

    public void onDeviceDisconnected(BluetoothGatt gatt, BluetoothDevice device) {
        // A disconnect for a device with no session first creates one, then reports it closed.
        BleSession session = client.getOrCreateSession(client.context, device);
        client.listener.onSessionClosed(session);
    }

    final BleClient client;
}
