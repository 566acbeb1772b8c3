package com.c.a.ble;

import android.bluetooth.BluetoothDevice;
import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * Scans for the guitar service and keeps one session per discovered device.
 */
public class BleClient
    implements ClientInterface {

    @Override
    public void setListener(ClientListener clientlistener) {
        // Null resets to NO_OP, so ClientGattListener can call the listener without a null check.
        listener = clientlistener != null ? clientlistener : ClientListener.NO_OP;
    }

    @Override
    public boolean isConnected() {
        return gatt.isEnabled();
    }

    @Override
    public void startScan() {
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

    public BleClient(Context context, BluetoothGattManager bluetoothgattmanager) {
        sessions = new HashMap();
        listener = ClientListener.NO_OP;
        this.context = context;
        gatt = bluetoothgattmanager;
        gattListener = new ClientGattListener(this);
        gatt.setGattListener(gattListener);
        gatt.initialize();
    }

    private BleSession createSession(Context context, BluetoothDevice bluetoothdevice) {
        // Each session owns a new BluetoothGattManager, separate from the one this client uses for
        // scanning.
        BluetoothGattManager bluetoothgattmanager = new BluetoothGattManager(context);
        BleDevice bledevice = new GattDevice(context, bluetoothgattmanager);
        BleSessionImpl blesessionimpl = new BleSessionImpl(bledevice);
        bluetoothgattmanager.setDevice(bluetoothdevice);
        return blesessionimpl;
    }

    /**
     * Keyed by BluetoothDevice, whose equals compares addresses, so repeat callbacks for one
     * device reuse one session. Entries stay for the client's lifetime, and the map is not
     * synchronized.
     */
    final BleSession getOrCreateSession(Context context, BluetoothDevice bluetoothdevice) {
        BleSession blesession = sessions.get(bluetoothdevice);
        if (blesession == null) {
            blesession = createSession(this.context, bluetoothdevice);
            sessions.put(bluetoothdevice, blesession);
        }
        return blesession;
    }
    
    private boolean started;

    private final BluetoothGattManager gatt;
    private final GattListener gattListener;
    private Map<BluetoothDevice, BleSession> sessions;
    ClientListener listener;
    final Context context;
}
