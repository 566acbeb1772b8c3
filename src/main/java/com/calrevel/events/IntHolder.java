/*
 * Read-only int wrapper; the field stays 0 until assigned within the package.
 */
package com.calrevel.events;

public class IntHolder {

  int value;

  public int getValue() {
    return value;
  }

}
