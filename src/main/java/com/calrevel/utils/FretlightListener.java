/*
 * Receives FretlightManager's device connection, readiness and scan-stop events.
 */
package com.calrevel.utils;

import com.c.a.ble.BleSession;

public interface FretlightListener {
  void onDeviceConnected(BleSession device);

  void onDisconnected();

  void onDeviceReady(BleSession device);
}
