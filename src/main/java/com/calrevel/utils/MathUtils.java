/*
 * Clamps a value into [min, max]; e.g. clamp(0, 7, 5) returns 5.
 */
package com.calrevel.utils;

public class MathUtils {

  public static float clamp(float min, float value, float max) {
    return Math.max(min, Math.min(value, max));
  }

}
