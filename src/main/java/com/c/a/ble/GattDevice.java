/*
 * Adapts a BluetoothGattManager to the BleDevice interface. connect stores the address and asks
 * the manager to connect, writes go to the manager against the characteristic field, and state
 * queries go to the manager. The constructor registers a GattListenerImpl that holds this device
 * on the manager.
 */
package com.c.a.ble;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattCharacteristic;
import android.content.Context;

import java.util.HashMap;
import java.util.Map;

class GattDevice implements BleDevice {

    public int write(byte packet[]) {
        gatt.write(characteristic, packet);
        // Returns the packet length as soon as the write is handed to the manager, not a count the
        // device has confirmed.
        return packet.length;
    }

    public TaskScheduler getScheduler() {
        return gatt.getScheduler();
    }

    @Override
    public void setListener(DeviceListener listener) {
        // A null listener becomes NO_OP, so the device's listener field is never null after this
        // call.
        this.listener = listener != null ? listener : DeviceListener.NO_OP;
    }

    @Override
    public boolean connect(String address) {
        this.address = address;
        return gatt.connect(this.address);
    }

    @Override
    public void disconnect() {
        gatt.disconnect();
    }

    @Override
    public String getAddress() {
        // Reads the address from the manager's current device, not the address saved by connect.
        return gatt.getDevice().getAddress();
    }

    @Override
    public boolean isConnected() {
        return gatt.isConnected();
    }
    
    public GattDevice(Context context, BluetoothGattManager manager) {
        gattListener = new GattListenerImpl(this);
        devices = new HashMap();
        listener = DeviceListener.NO_OP;
        this.context = context;
        gatt = manager;
        gatt.setGattListener(gattListener);
    }

    private final Context context;
    final BluetoothGattManager gatt;
    private final GattListener gattListener;
    private final Map<BluetoothDevice, BleDevice> devices;
    DeviceListener listener;
    BluetoothGattCharacteristic characteristic;
    private String address;
}
