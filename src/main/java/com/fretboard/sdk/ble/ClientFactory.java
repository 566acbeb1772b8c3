package com.fretboard.sdk.ble;

import android.content.Context;

import com.c.a.ble.BleClient;
import com.c.a.ble.BluetoothGattManager;
import com.c.a.ble.ClientInterface;

/**
 * Entry point of the Fretlight SDK: a BLE client on the device's Bluetooth adapter.
 */
public class ClientFactory {

    private ClientFactory() {
    }

    public static ClientInterface create(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        return new BleClient(app, new BluetoothGattManager(app));
    }
}
