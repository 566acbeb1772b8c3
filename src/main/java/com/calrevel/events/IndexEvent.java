/*
 * Event holding one int value given at construction, read via getValue.
 */
package com.calrevel.events;

public class IndexEvent {

  int value;

  public IndexEvent(int value) {
    this.value = value;
  }

  public int getValue() {
    return value;
  }

}
