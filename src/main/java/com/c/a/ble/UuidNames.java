package com.c.a.ble;

import java.util.HashMap;
import java.util.Map;

class UuidNames {

    UuidNames() {
    }

    /**
     * Any key not in the map, including null or an uppercase UUID, returns "Unknown Service"
     * rather than null.
     */
    public static String getServiceName(String s) {
        String s1 = serviceNames.get(s);
        if (s1 == null) {
            s1 = "Unknown Service";
        }
        return s1;
    }

    public static String getCharacteristicName(String s) {
        String s1 = characteristicNames.get(s);
        if (s1 == null) {
            s1 = "Unknown Characteristic";
        }
        return s1;
    }

    private static Map<String, String> serviceNames = new HashMap();
    private static Map<String, String> characteristicNames = new HashMap();

    static {
        // Keys come from UUID.toString(), which is lowercase, matching the lowercased lookup in
        // BluetoothGattManager's onCharacteristicWrite.
        serviceNames.put(GuitarUuids.SERVICE_UUID.toString(), "Guitar");
        characteristicNames.put(FretboardUuids.CHARACTERISTIC_UUID.toString(), "Fretboard");
    }
}
