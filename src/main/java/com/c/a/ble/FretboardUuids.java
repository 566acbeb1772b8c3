/*
 * Holds the characteristic UUID that UuidNames labels "Fretboard" in write logs.
 */
package com.c.a.ble;

import java.util.UUID;

public class FretboardUuids {

    public static final UUID CHARACTERISTIC_UUID = UUID.fromString("e7add780-b042-4876-aae1-112855353cc1");
}
