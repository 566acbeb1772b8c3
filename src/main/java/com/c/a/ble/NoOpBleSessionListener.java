/*
 * Null-object BleSessionListener used as NO_OP, so sessions can call their listener without null
 * checks.
 */
package com.c.a.ble;

public class NoOpBleSessionListener
    implements BleSessionListener {

    public NoOpBleSessionListener() {
    }

    @Override
    public void onSessionOpened(BleSession session) {
    }

    @Override
    public void onSessionClosed(BleSession session) {
    }
}
