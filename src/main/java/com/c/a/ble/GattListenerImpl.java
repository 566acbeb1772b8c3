/*
 * Turns the GATT events of one GattDevice into its own connect and disconnect events by setting
 * the device's characteristic field and then calling its listener; write results are only logged.
 * The manager calls onCharacteristicsDiscovered once per discovered service, so a connect waits
 * for service discovery to finish.
 */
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

    GattListenerImpl(GattDevice device) {
        this.device = device;
    }

    @Override
    public void onCharacteristicsDiscovered(BluetoothGatt gatt, BluetoothDevice bluetoothDevice, BluetoothGattService service, List<BluetoothGattCharacteristic> characteristics) {
        for (BluetoothGattCharacteristic characteristic : characteristics) {
            // Only the first matching characteristic in a service is kept. A second service
            // holding the same UUID would replace it and call onConnected again.
            if (FretboardUuids.CHARACTERISTIC_UUID.equals(characteristic.getUuid())) {
                device.characteristic = characteristic;
                device.listener.onConnected(device);
                return;
            }
        }
    }

    @Override
    public void onDeviceDisconnected(BluetoothGatt gatt, BluetoothDevice bluetoothDevice) {
        // Cleared before the listener runs, so the listener already sees a device with no
        // characteristic.
        device.characteristic = null;
        device.listener.onDisconnected(device);
    }

    @Override
    public void onWrite(BluetoothGatt gatt, BluetoothDevice bluetoothDevice, BluetoothGattService service, BluetoothGattCharacteristic characteristic, String description) {
        Logger.logDebug("FL-GattDevice", "write %s", description);
    }

    @Override
    public void onWriteFailed(BluetoothGatt gatt, BluetoothDevice bluetoothDevice, BluetoothGattService service, BluetoothGattCharacteristic characteristic, String description) {
        Logger.logInfo("FL-GattDevice", "write failed %s", description);
    }

    final GattDevice device;
}
