/*
 * Event carrying one text string set at construction.
 */
package com.calrevel.events;

public class StringEvent {
  String text;

  public StringEvent(String text) {
    this.text = text;
  }

  public String getText() {
    return text;
  }
}
