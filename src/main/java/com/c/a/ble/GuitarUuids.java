package com.c.a.ble;

import java.util.UUID;

public class GuitarUuids {

    /**
     * Scan filter used by BleClient.startScan(); UuidNames maps it to "Guitar" in write logs.
     */
    public static final UUID SERVICE_UUID = UUID.fromString("0bd51666-e7cb-469b-8e4d-2742f1ba77cc");
}
