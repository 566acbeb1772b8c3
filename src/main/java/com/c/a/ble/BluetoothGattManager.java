package com.c.a.ble;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.content.Context;

import java.util.List;

/**
 * Wraps the adapter, the scanner and one GATT connection, and reports their events to one
 * GattListener. The client uses one for scanning; each session owns another for its device.
 */
public class BluetoothGattManager {

    public BluetoothGattManager(Context context1) {
        context = context1;
        gattListener = GattListener.NO_OP;
        callback = new BluetoothGattManager$2(this);
        BluetoothManager bluetoothmanager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        adapter = bluetoothmanager != null ? bluetoothmanager.getAdapter() : null;
    }

    /**
     * Builds the scanner; needed before startScan.
     */
    public void initialize() {
        if (adapter != null && scanner == null) {
            scanner = BleScanner.create(adapter, new BluetoothGattManager$1(this));
        }
    }

    public void setGattListener(GattListener gattlistener) {
        gattListener = gattlistener != null ? gattlistener : GattListener.NO_OP;
    }

    public boolean isEnabled() {
        return adapter != null && adapter.isEnabled();
    }

    public void startScan(java.util.UUID uuid) {
        if (scanner != null && isEnabled()) {
            scanner.startScan(uuid);
        }
    }

    public void stopScan() {
        if (scanner != null && isEnabled()) {
            scanner.stopScan();
        }
    }

    public void setDevice(BluetoothDevice bluetoothdevice) {
        device = bluetoothdevice;
    }

    public BluetoothDevice getDevice() {
        return device;
    }

    /**
     * Connects to the set device, or to the adapter's device of that address.
     */
    public boolean connect(String address) {
        if (device == null || (address != null && !address.equals(device.getAddress()))) {
            if (adapter == null || address == null || !BluetoothAdapter.checkBluetoothAddress(address)) {
                return false;
            }
            device = adapter.getRemoteDevice(address);
        }
        if (gatt != null) {
            gatt.close();
        }
        gatt = device.connectGatt(context, false, callback);
        return gatt != null;
    }

    public void disconnect() {
        if (gatt != null) {
            gatt.disconnect();
        }
    }

    public boolean isConnected() {
        return connected;
    }

    /**
     * Made on the first write, so a manager that only scans starts no writer thread.
     */
    public synchronized TaskScheduler getScheduler() {
        if (scheduler == null) {
            scheduler = new TaskScheduler(WRITE_PERIOD_MS);
        }
        return scheduler;
    }

    /**
     * Writes one packet to the characteristic; false when not connected or the stack refuses it.
     */
    public boolean write(BluetoothGattCharacteristic bluetoothgattcharacteristic, byte abyte0[]) {
        if (gatt == null || !connected || bluetoothgattcharacteristic == null) {
            return false;
        }
        bluetoothgattcharacteristic.setValue(abyte0);
        bluetoothgattcharacteristic.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT);
        return gatt.writeCharacteristic(bluetoothgattcharacteristic);
    }

    void discoverServices() {
        if (gatt != null) {
            gatt.discoverServices();
        }
    }

    /**
     * Reports the services, then the characteristics of each.
     */
    void notifyServicesDiscovered() {
        List<BluetoothGattService> services = gatt.getServices();
        gattListener.onServicesDiscovered(gatt, device, services);
        for (BluetoothGattService service : services) {
            gattListener.onCharacteristicsDiscovered(gatt, device, service, service.getCharacteristics());
        }
    }

    private static final long WRITE_PERIOD_MS = 20L;

    private final Context context;
    private final BluetoothAdapter adapter;
    private final BluetoothGattCallback callback;
    private TaskScheduler scheduler;
    private BleScanner scanner;
    private BluetoothDevice device;
    private BluetoothGatt gatt;
    GattListener gattListener;
    boolean connected;
}
