/*
 * Three positions whose values 1 to 3 PacketEncoder writes as the packet's seventh byte.
 */
package com.c.a.ble;

public enum Position {
    TOP(0x1),
    MIDDLE(0x2),
    BOTTOM(0x3);

    public int getValue() {
        return value;
    }

    private final int value;

    private Position(int value) {
        this.value = value;
    }
}
