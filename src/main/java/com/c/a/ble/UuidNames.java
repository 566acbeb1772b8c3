/*
 * Maps service and characteristic UUID strings to readable names for logs. There is one known
 * entry for each, and a fixed fallback name for anything else.
 */
package com.c.a.ble;

import java.util.HashMap;
import java.util.Map;

class UuidNames {

    UuidNames() {
    }

    public static String getServiceName(String uuid) {
        // The lookup is an exact string match, so an uppercase form of the guitar UUID misses and
        // returns "Unknown Service".
        String name = serviceNames.get(uuid);
        if (name == null) {
            name = "Unknown Service";
        }
        return name;
    }

    public static String getCharacteristicName(String uuid) {
        String name = characteristicNames.get(uuid);
        if (name == null) {
            name = "Unknown Characteristic";
        }
        return name;
    }

    /**
     * The maps are filled once, by the static block below, and are never written again in this
     * class.
     */
    private static Map<String, String> serviceNames = new HashMap();
    private static Map<String, String> characteristicNames = new HashMap();

    static {
        // Keys come from UUID.toString(), which is lowercase, matching the lowercased lookup in
        // BluetoothGattManager's onCharacteristicWrite.
        serviceNames.put(GuitarUuids.SERVICE_UUID.toString(), "Guitar");
        // Registered under the UUID's own toString form, so getCharacteristicName matches it only
        // when given that exact lowercase string.
        characteristicNames.put(FretboardUuids.CHARACTERISTIC_UUID.toString(), "Fretboard");
    }
}
