/*
 * Event holding one int value given at construction, read via getValue.
 */
package com.calrevel.events;

public class IntValueEvent{

 int value;

public IntValueEvent(int value) {
  this.value = value;
}

public int getValue() {
  return value;
}
  
  
  
}
