/*
 * Static guards that each take one value and return normally if the drawable can use it, or throw
 * otherwise; they keep no state, so callers may run them in any order.
 */
package com.calrevel.ui.drawable;

/**
 * Argument checks of CircularProgressBuilder. Each throws IllegalArgumentException for a value
 * the drawable cannot use.
 */
final class Checks {

    private Checks() {
    }

    static void checkSpeed(float speed) {
        if (speed <= 0f) {
            throw new IllegalArgumentException("Speed must be > 0");
        }
    }

    static void checkColors(int[] colors) {
        if (colors == null || colors.length == 0) {
            throw new IllegalArgumentException("You must provide at least 1 color");
        }
    }

    static void checkAngle(int angle) {
        // Both ends are inclusive: 0 and 360 pass, while -1 or 361 throws.
        if (angle < 0 || angle > 360) {
            throw new IllegalArgumentException(String.format("Illegal angle %d: must be >=0 and <= 360", angle));
        }
    }

    static void checkPositive(float number, String name) {
        if (number <= 0f) {
            throw new IllegalArgumentException(String.format("%s %s must be positive", name, number));
        }
    }
}
