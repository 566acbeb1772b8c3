/*
 * Scans for devices that advertise the guitar service through one BluetoothGattManager, and hands
 * each discovered, connected or disconnected device to the ClientListener as a BleSession. The
 * constructor registers a ClientGattListener on that manager before calling initialize, and that
 * listener calls back into getOrCreateSession. getOrCreateSession keeps one session per
 * BluetoothDevice in a map. Each new session gets its own BluetoothGattManager wrapped in a
 * GattDevice, separate from the manager used for scanning.
 */
package com.c.a.ble;

import android.bluetooth.BluetoothDevice;
import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class BleClient
    implements ClientInterface {

    @Override
    public void setListener(ClientListener listener) {
        // A null listener becomes NO_OP, so ClientGattListener can call client.listener without a
        // null check.
        this.listener = listener != null ? listener : ClientListener.NO_OP;
    }

    @Override
    public boolean isConnected() {
        // Reports the scanning manager's isEnabled, not whether any session is connected.
        return gatt.isEnabled();
    }

    @Override
    public void startScan() {
        // The flag is set before the scan is requested, and isScanning reads only this flag, not
        // the platform's scan state.
        started = true;
        gatt.startScan(GuitarUuids.SERVICE_UUID);
    }

    @Override
    public void stopScan() {
        gatt.stopScan();
        started = false;
    }
    
    @Override
    public boolean isScanning() {
        return started;
    }

    public BleClient(Context context, BluetoothGattManager manager) {
        sessions = new HashMap();
        listener = ClientListener.NO_OP;
        this.context = context;
        gatt = manager;
        gattListener = new ClientGattListener(this);
        gatt.setGattListener(gattListener);
        gatt.initialize();
    }

    private BleSession createSession(Context context, BluetoothDevice device) {
        BluetoothGattManager manager = new BluetoothGattManager(context);
        BleDevice gattDevice = new GattDevice(context, manager);
        BleSessionImpl session = new BleSessionImpl(gattDevice);
        // The platform device is attached to the session's own manager only after the GattDevice
        // and session have wrapped that manager.
        manager.setDevice(device);
        return session;
    }

    final BleSession getOrCreateSession(Context context, BluetoothDevice device) {
        // Keyed by BluetoothDevice, so later events for the same device reuse the first session
        // instead of opening another manager.
        BleSession session = sessions.get(device);
        if (session == null) {
            session = createSession(this.context, device);
            sessions.put(device, session);
        }
        return session;
    }
    
    private boolean started;

    private final BluetoothGattManager gatt;
    private final GattListener gattListener;
    private Map<BluetoothDevice, BleSession> sessions;
    ClientListener listener;
    final Context context;
}
