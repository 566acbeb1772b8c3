package com.c.a.ble;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;

import java.util.List;

/**
 * Ignores every event and backs GattListener.NO_OP. Subclasses such as ClientGattListener extend
 * it and override only the events they handle; the rest fall through to these empty bodies.
 */
public class NoOpGattListener
    implements GattListener {

    public NoOpGattListener() {
    }

    @Override
    public void onDeviceDiscovered(BluetoothDevice bluetoothdevice) {
    }

    @Override
    public void onDeviceConnected(BluetoothGatt bluetoothgatt, BluetoothDevice bluetoothdevice) {
    }

    @Override
    public void onWrite(BluetoothGatt bluetoothgatt, BluetoothDevice bluetoothdevice, BluetoothGattService bluetoothgattservice, BluetoothGattCharacteristic bluetoothgattcharacteristic, String s) {
    }

    @Override
    public void onCharacteristicsDiscovered(BluetoothGatt bluetoothgatt, BluetoothDevice bluetoothdevice, BluetoothGattService bluetoothgattservice, List<BluetoothGattCharacteristic> list) {
    }

    @Override
    public void onServicesDiscovered(BluetoothGatt bluetoothgatt, BluetoothDevice bluetoothdevice, List<BluetoothGattService> list) {
    }

    @Override
    public void onDeviceDisconnected(BluetoothGatt bluetoothgatt, BluetoothDevice bluetoothdevice) {
    }

    @Override
    public void onWriteFailed(BluetoothGatt bluetoothgatt, BluetoothDevice bluetoothdevice, BluetoothGattService bluetoothgattservice, BluetoothGattCharacteristic bluetoothgattcharacteristic, String s) {
    }
}
