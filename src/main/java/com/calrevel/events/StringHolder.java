/*
 * Wraps one string given at construction, readable only within the package.
 */
package com.calrevel.events;

public class StringHolder{

  String text;

  public StringHolder(String text) {
    this.text = text;
  }
  
}
