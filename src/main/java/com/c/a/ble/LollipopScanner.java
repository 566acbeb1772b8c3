/*
 * Runs a low-latency BLE scan filtered to one service UUID and hands each found device to the
 * ScanListener held by BleScanner. Both scan failures and a missing system scanner reach that
 * listener as onError. The scanner is fetched from the adapter on each call because the adapter
 * returns null while it is off.
 */
package com.c.a.ble;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.os.Build;
import android.os.ParcelUuid;

import java.util.Collections;
import java.util.List;
import java.util.UUID;

/**
 * Scanner for API 21 and later, through BluetoothLeScanner and a service UUID filter.
 */
@TargetApi(Build.VERSION_CODES.LOLLIPOP)
class LollipopScanner extends BleScanner {

    public LollipopScanner(BluetoothAdapter adapter, ScanListener scanListener) {
        super(scanListener);
        this.adapter = adapter;
        // One callback serves both calls; stopScan must get the object that startScan got.
        callback = new ScanCallback() {
            @Override
            public void onScanResult(int callbackType, ScanResult result) {
                Logger.logInfo("FL-BleScanner_API21", "onScanResult");
                // Devices are not de-duplicated here, so the same device can be reported more than
                // once.
                listener.onDeviceFound(result.getDevice());
            }

            @Override
            public void onBatchScanResults(List<ScanResult> results) {
                // A batch is split up so that the listener only ever receives single devices.
                for (ScanResult result : results) {
                    listener.onDeviceFound(result.getDevice());
                }
            }

            @Override
            public void onScanFailed(int errorCode) {
                Logger.logInfo("FL-BleScanner_API21", "onScanFailed %d", errorCode);
                // The error code is one of ScanCallback's SCAN_FAILED_ values and is passed on
                // unchanged.
                listener.onError(errorCode);
            }
        };
    }

    @Override
    public void stopScan() {
        BluetoothLeScanner scanner = adapter.getBluetoothLeScanner();
        // With the adapter off there is no scan to stop, so nothing is done.
        if (scanner != null) {
            scanner.stopScan(callback);
        }
    }

    @Override
    public void startScan(UUID uuid) {
        BluetoothLeScanner scanner = adapter.getBluetoothLeScanner();
        if (scanner == null) {
            // The adapter is off.
            listener.onError(ScanCallback.SCAN_FAILED_INTERNAL_ERROR);
            return;
        }
        // Only devices that advertise this service UUID are reported.
        ScanFilter filter = new ScanFilter.Builder().setServiceUuid(new ParcelUuid(uuid)).build();
        ScanSettings settings = new ScanSettings.Builder().setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY).build();
        scanner.startScan(Collections.singletonList(filter), settings, callback);
    }

    private final BluetoothAdapter adapter;
    private final ScanCallback callback;
}
