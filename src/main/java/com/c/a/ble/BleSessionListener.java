/*
 * Receives open and close events for a BleSession; NO_OP ignores both.
 */
package com.c.a.ble;

public interface BleSessionListener
{

    public static final BleSessionListener NO_OP = new NoOpBleSessionListener();

    public abstract void onSessionOpened(BleSession session);

    public abstract void onSessionClosed(BleSession session);

}
