/*
 * Wraps the Bluetooth adapter, a scanner and at most one GATT client connection, and turns their
 * callbacks into GattListener calls. The constructor builds the GATT callback; a connected state
 * sets the connected flag, informs the listener and starts service discovery, whose success
 * reports the services and then each service's characteristics. initialize must run before
 * startScan does anything, and the scan stops after the first found device or an error. connect
 * opens a new GATT client, closing any earlier one, and write only goes through while the callback
 * reports the link as connected.
 */
package com.c.a.ble;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;

import java.util.List;
import java.util.Locale;

/**
 * Wraps the adapter, the scanner and one GATT connection, and reports their events to one
 * GattListener. The client uses one for scanning; each session owns another for its device.
 */
public class BluetoothGattManager {

    public BluetoothGattManager(Context context) {
        this.context = context;
        // Starting with NO_OP, and mapping null to NO_OP in setGattListener, lets every callback
        // call the listener without a null check.
        gattListener = GattListener.NO_OP;
        callback = new BluetoothGattCallback() {

            private void connecting(BluetoothGatt gatt, int status) {
                Logger.logInfo("FL-BleClient", (new StringBuilder()).append("BluetoothGatt - STATE_CONNECTING - STATUS=").append(status).toString());
            }

            private void connected(BluetoothGatt gatt, int status) {
                Logger.logInfo("FL-BleClient", (new StringBuilder()).append("BluetoothGatt - STATE_CONNECTED - STATUS=").append(status).toString());
                // Set before the listener runs, so a write made from onDeviceConnected is not
                // refused by write's connected check.
                connected = true;
                gattListener.onDeviceConnected(gatt, gatt.getDevice());
                // The results arrive later in onServicesDiscovered below.
                discoverServices();
            }

            private void disconnecting(BluetoothGatt gatt, int status) {
                Logger.logInfo("FL-BleClient", (new StringBuilder()).append("BluetoothGatt - STATE_DISCONNECTING - STATUS=").append(status).toString());
            }

            private void disconnected(BluetoothGatt gatt, int status) {
                Logger.logInfo("FL-BleClient", (new StringBuilder()).append("BluetoothGatt - STATE_DISCONNECTED - STATUS=").append(status).toString());
                // Cleared before the listener runs, so writes made from onDeviceDisconnected
                // return false.
                connected = false;
                gattListener.onDeviceDisconnected(gatt, gatt.getDevice());
            }

            public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
                // UUIDs are lower-cased before the UuidNames lookup; the same description serves
                // both the success and the failure report.
                String description = (new StringBuilder()).append("Device=\"").append(gatt.getDevice().getName()).append("\"").append(" Service=\"").append(UuidNames.getServiceName(characteristic.getService().getUuid().toString().toLowerCase(Locale.getDefault()))).append("\"").append(" Characteristic=\"").append(UuidNames.getCharacteristicName(characteristic.getUuid().toString().toLowerCase(Locale.getDefault()))).append("\"").toString();
                // Any status other than GATT_SUCCESS goes to onWriteFailed with the code appended.
                if (status == BluetoothGatt.GATT_SUCCESS) {
                    gattListener.onWrite(gatt, gatt.getDevice(), characteristic.getService(), characteristic, description);
                } else {
                    gattListener.onWriteFailed(gatt, gatt.getDevice(), characteristic.getService(), characteristic, (new StringBuilder()).append(description).append(" STATUS = ").append(status).toString());
                }
            }

            public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
                // newState is one of BluetoothProfile's STATE_ values. Other values are ignored, and
                // status is only logged.
                switch (newState) {
                    case BluetoothProfile.STATE_DISCONNECTED:
                        disconnected(gatt, status);
                        break;

                    case BluetoothProfile.STATE_CONNECTED:
                        connected(gatt, status);
                        break;

                    case BluetoothProfile.STATE_CONNECTING:
                        connecting(gatt, status);
                        break;

                    case BluetoothProfile.STATE_DISCONNECTING:
                        disconnecting(gatt, status);
                        break;
                }
            }

            public void onServicesDiscovered(BluetoothGatt gatt, int status) {
                // A failed discovery reports nothing to the listener.
                if (status == BluetoothGatt.GATT_SUCCESS) {
                    notifyServicesDiscovered();
                }
            }
        };
        BluetoothManager bluetoothManager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        // With no Bluetooth service the adapter stays null: isEnabled is false, initialize makes
        // no scanner, and connect to a new address returns false.
        adapter = bluetoothManager != null ? bluetoothManager.getAdapter() : null;
    }

    /**
     * Builds the scanner; needed before startScan.
     */
    public void initialize() {
        if (adapter != null && scanner == null) {
            // Guarded by scanner == null, so calling initialize again keeps the first scanner.
            scanner = BleScanner.create(adapter, new ScanListener() {

                public void onError(int errorCode) {
                    stopScan();
                }

                public void onDeviceFound(BluetoothDevice device) {
                    gattListener.onDeviceDiscovered(device);
                    stopScan();
                }
            });
        }
    }

    public void setGattListener(GattListener listener) {
        gattListener = listener != null ? listener : GattListener.NO_OP;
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

    public void setDevice(BluetoothDevice device) {
        this.device = device;
    }

    public BluetoothDevice getDevice() {
        return device;
    }

    /**
     * Connects to the set device, or to the adapter's device of that address.
     */
    public boolean connect(String address) {
        // Example: with device A set, connect(null) or connect(A) reuses A; connect(B) with a
        // valid address swaps in B; an invalid or null address with no device set returns false
        // before any GATT call.
        if (device == null || (address != null && !address.equals(device.getAddress()))) {
            if (adapter == null || address == null || !BluetoothAdapter.checkBluetoothAddress(address)) {
                return false;
            }
            device = adapter.getRemoteDevice(address);
        }
        // The old client is closed so that only one GATT connection exists per manager.
        if (gatt != null) {
            gatt.close();
        }
        // autoConnect is false, so this is a direct connection attempt. A true result only means a
        // client was created; the actual link is reported later through onConnectionStateChange.
        gatt = device.connectGatt(context, false, callback);
        return gatt != null;
    }

    public void disconnect() {
        if (gatt != null) {
            gatt.disconnect();
        }
    }

    /**
     * Reflects the last connected or disconnected callback, not whether a GATT client exists.
     */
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
    public boolean write(BluetoothGattCharacteristic characteristic, byte packet[]) {
        // Every precondition must hold; otherwise nothing is written and the characteristic's
        // value is left unchanged.
        if (gatt == null || !connected || characteristic == null) {
            return false;
        }
        characteristic.setValue(packet);
        // Default write type asks for a response, so onCharacteristicWrite reports each write's
        // outcome.
        characteristic.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT);
        // True only means the stack accepted the request; success or failure comes later through
        // onWrite or onWriteFailed.
        return gatt.writeCharacteristic(characteristic);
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
        // Runs from the discovery callback, which follows connect setting gatt.
        List<BluetoothGattService> services = gatt.getServices();
        gattListener.onServicesDiscovered(gatt, device, services);
        for (BluetoothGattService service : services) {
            gattListener.onCharacteristicsDiscovered(gatt, device, service, service.getCharacteristics());
        }
    }

    /**
     * Period of the write scheduler's ticks; each tick sends at most one packet.
     */
    private static final long WRITE_PERIOD_MS = 20L;

    private final Context context;
    private final BluetoothAdapter adapter;
    private final BluetoothGattCallback callback;
    private TaskScheduler scheduler;
    private BleScanner scanner;
    private BluetoothDevice device;
    private BluetoothGatt gatt;
    /**
     * Package-private so the anonymous callback can read it.
     */
    GattListener gattListener;
    /**
     * Written on the callback thread and read by isConnected and write.
     */
    boolean connected;
}
