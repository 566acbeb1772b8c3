package com.c.a.ble;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;

import java.util.List;

/**
 * Opens a GattDevice once its fretboard characteristic is found, and closes it on disconnect.
 */
class GattListenerImpl extends NoOpGattListener {

    GattListenerImpl(GattDevice gattdevice) {
        device = gattdevice;
    }

    @Override
    public void onCharacteristicsDiscovered(BluetoothGatt bluetoothgatt, BluetoothDevice bluetoothdevice, BluetoothGattService bluetoothgattservice, List<BluetoothGattCharacteristic> list) {
        for (BluetoothGattCharacteristic characteristic : list) {
            if (FretboardUuids.CHARACTERISTIC_UUID.equals(characteristic.getUuid())) {
                device.characteristic = characteristic;
                device.listener.onConnected(device);
                return;
            }
        }
    }

    @Override
    public void onDeviceDisconnected(BluetoothGatt bluetoothgatt, BluetoothDevice bluetoothdevice) {
        device.characteristic = null;
        device.listener.onDisconnected(device);
    }

    @Override
    public void onWrite(BluetoothGatt bluetoothgatt, BluetoothDevice bluetoothdevice, BluetoothGattService bluetoothgattservice, BluetoothGattCharacteristic bluetoothgattcharacteristic, String s) {
        Logger.logDebug("FL-GattDevice", "write %s", s);
    }

    @Override
    public void onWriteFailed(BluetoothGatt bluetoothgatt, BluetoothDevice bluetoothdevice, BluetoothGattService bluetoothgattservice, BluetoothGattCharacteristic bluetoothgattcharacteristic, String s) {
        Logger.logInfo("FL-GattDevice", "write failed %s", s);
    }

    final GattDevice device;
}
