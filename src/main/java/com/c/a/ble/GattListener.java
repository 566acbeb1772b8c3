package com.c.a.ble;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;

import java.util.List;

/**
 * BluetoothGattManager's scan listener raises discovery events; its GATT callback raises connect,
 * disconnect, write and write-failure events.
 */
public interface GattListener {

    public static final GattListener NO_OP = new NoOpGattListener();

    public abstract void onDeviceDiscovered(BluetoothDevice device);

    public abstract void onDeviceConnected(BluetoothGatt gatt, BluetoothDevice device);

    /**
     * description names the device, service and characteristic, e.g. Device="x" Service="Guitar"
     * Characteristic="Fretboard".
     */
    public abstract void onWrite(BluetoothGatt gatt, BluetoothDevice device, BluetoothGattService service, BluetoothGattCharacteristic characteristic, String description);

    public abstract void onCharacteristicsDiscovered(BluetoothGatt gatt, BluetoothDevice device, BluetoothGattService service, List<BluetoothGattCharacteristic> characteristics);

    public abstract void onServicesDiscovered(BluetoothGatt gatt, BluetoothDevice device, List<BluetoothGattService> services);

    public abstract void onDeviceDisconnected(BluetoothGatt gatt, BluetoothDevice device);

    /**
     * description is the same text as in onWrite, with " STATUS = " and the GATT status appended.
     */
    public abstract void onWriteFailed(BluetoothGatt gatt, BluetoothDevice device, BluetoothGattService service, BluetoothGattCharacteristic characteristic, String description);
}
