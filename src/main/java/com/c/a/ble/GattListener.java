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

    public abstract void onDeviceDiscovered(BluetoothDevice bluetoothdevice);

    public abstract void onDeviceConnected(BluetoothGatt bluetoothgatt, BluetoothDevice bluetoothdevice);

    /**
     * s names the device, service and characteristic, e.g. Device="x" Service="Guitar"
     * Characteristic="Fretboard".
     */
    public abstract void onWrite(BluetoothGatt bluetoothgatt, BluetoothDevice bluetoothdevice, BluetoothGattService bluetoothgattservice, BluetoothGattCharacteristic bluetoothgattcharacteristic, String s);

    public abstract void onCharacteristicsDiscovered(BluetoothGatt bluetoothgatt, BluetoothDevice bluetoothdevice, BluetoothGattService bluetoothgattservice, List<BluetoothGattCharacteristic> list);

    public abstract void onServicesDiscovered(BluetoothGatt bluetoothgatt, BluetoothDevice bluetoothdevice, List<BluetoothGattService> list);

    public abstract void onDeviceDisconnected(BluetoothGatt bluetoothgatt, BluetoothDevice bluetoothdevice);

    /**
     * s is the same text as in onWrite, with " STATUS = " and the GATT status appended.
     */
    public abstract void onWriteFailed(BluetoothGatt bluetoothgatt, BluetoothDevice bluetoothdevice, BluetoothGattService bluetoothgattservice, BluetoothGattCharacteristic bluetoothgattcharacteristic, String s);
}
