/*
 * Event holding one int value given at construction, read via getValue.
 */
package com.calrevel.events;

public class CountEvent{

 int value;

public CountEvent(int value) {
  this.value = value;
}

public int getValue() {
  return value;
}
  
  
  
}
