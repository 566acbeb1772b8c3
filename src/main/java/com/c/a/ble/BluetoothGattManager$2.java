package com.c.a.ble;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothProfile;

import java.util.Locale;

/**
 * Maps GATT callbacks onto the manager's connected flag and its GattListener.
 */
class BluetoothGattManager$2 extends BluetoothGattCallback {

    final BluetoothGattManager manager;

    private void connecting(BluetoothGatt bluetoothgatt, int i) {
        Logger.logInfo("FL-BleClient", (new StringBuilder()).append("BluetoothGatt - STATE_CONNECTING - STATUS=").append(i).toString());
    }

    private void connected(BluetoothGatt bluetoothgatt, int i) {
        Logger.logInfo("FL-BleClient", (new StringBuilder()).append("BluetoothGatt - STATE_CONNECTED - STATUS=").append(i).toString());
        // The flag is set before the listener runs, and service discovery starts only after the
        // listener returns.
        manager.connected = true;
        manager.gattListener.onDeviceConnected(bluetoothgatt, bluetoothgatt.getDevice());
        manager.discoverServices();
    }

    private void disconnecting(BluetoothGatt bluetoothgatt, int i) {
        Logger.logInfo("FL-BleClient", (new StringBuilder()).append("BluetoothGatt - STATE_DISCONNECTING - STATUS=").append(i).toString());
    }

    private void disconnected(BluetoothGatt bluetoothgatt, int i) {
        Logger.logInfo("FL-BleClient", (new StringBuilder()).append("BluetoothGatt - STATE_DISCONNECTED - STATUS=").append(i).toString());
        // Cleared before the listener is told, the reverse of the connect order.
        manager.connected = false;
        manager.gattListener.onDeviceDisconnected(bluetoothgatt, bluetoothgatt.getDevice());
    }

    public void onCharacteristicWrite(BluetoothGatt bluetoothgatt, BluetoothGattCharacteristic bluetoothgattcharacteristic, int i) {
        // Built for both outcomes. UUIDs are lowercased to match UuidNames keys, which come from
        // UUID.toString(); unknown ones read "Unknown Service" or "Unknown Characteristic".
        String s = (new StringBuilder()).append("Device=\"").append(bluetoothgatt.getDevice().getName()).append("\"").append(" Service=\"").append(UuidNames.getServiceName(bluetoothgattcharacteristic.getService().getUuid().toString().toLowerCase(Locale.getDefault()))).append("\"").append(" Characteristic=\"").append(UuidNames.getCharacteristicName(bluetoothgattcharacteristic.getUuid().toString().toLowerCase(Locale.getDefault()))).append("\"").toString();
        // Any status other than GATT_SUCCESS goes to onWriteFailed with the code appended.
        if (i == BluetoothGatt.GATT_SUCCESS) {
            manager.gattListener.onWrite(bluetoothgatt, bluetoothgatt.getDevice(), bluetoothgattcharacteristic.getService(), bluetoothgattcharacteristic, s);
        } else {
            manager.gattListener.onWriteFailed(bluetoothgatt, bluetoothgatt.getDevice(), bluetoothgattcharacteristic.getService(), bluetoothgattcharacteristic, (new StringBuilder()).append(s).append(" STATUS = ").append(i).toString());
        }
    }

    public void onConnectionStateChange(BluetoothGatt bluetoothgatt, int i, int j) {
        // j is the new state, one of BluetoothProfile's STATE_ values. Other values are ignored, and
        // i, the status, is only logged.
        switch (j) {
            case BluetoothProfile.STATE_DISCONNECTED:
                disconnected(bluetoothgatt, i);
                break;

            case BluetoothProfile.STATE_CONNECTED:
                connected(bluetoothgatt, i);
                break;

            case BluetoothProfile.STATE_CONNECTING:
                connecting(bluetoothgatt, i);
                break;

            case BluetoothProfile.STATE_DISCONNECTING:
                disconnecting(bluetoothgatt, i);
                break;
        }
    }

    public void onServicesDiscovered(BluetoothGatt bluetoothgatt, int i) {
        // A failed discovery notifies nothing.
        if (i == BluetoothGatt.GATT_SUCCESS) {
            manager.notifyServicesDiscovered();
        }
    }

    BluetoothGattManager$2(BluetoothGattManager bluetoothgattmanager) {
        manager = bluetoothgattmanager;
    }
}
