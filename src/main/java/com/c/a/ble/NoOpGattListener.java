/*
 * GattListener whose every callback is empty. It serves as GattListener.NO_OP, and as the base
 * that ClientGattListener extends to handle only discovery, connection and disconnection.
 */
package com.c.a.ble;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;

import java.util.List;

public class NoOpGattListener
    implements GattListener {

    public NoOpGattListener() {
    }

    @Override
    public void onDeviceDiscovered(BluetoothDevice device) {
    }

    @Override
    public void onDeviceConnected(BluetoothGatt gatt, BluetoothDevice device) {
    }

    /**
     * Write confirmations are ignored unless a subclass overrides this.
     */
    @Override
    public void onWrite(BluetoothGatt gatt, BluetoothDevice device, BluetoothGattService service, BluetoothGattCharacteristic characteristic, String description) {
    }

    /**
     * Discovered characteristics are dropped here; a subclass that needs them must override this.
     */
    @Override
    public void onCharacteristicsDiscovered(BluetoothGatt gatt, BluetoothDevice device, BluetoothGattService service, List<BluetoothGattCharacteristic> characteristics) {
    }

    @Override
    public void onServicesDiscovered(BluetoothGatt gatt, BluetoothDevice device, List<BluetoothGattService> services) {
    }

    @Override
    public void onDeviceDisconnected(BluetoothGatt gatt, BluetoothDevice device) {
    }

    /**
     * Failed writes, including their status text, are discarded unless a subclass overrides this.
     */
    @Override
    public void onWriteFailed(BluetoothGatt gatt, BluetoothDevice device, BluetoothGattService service, BluetoothGattCharacteristic characteristic, String description) {
    }
}
