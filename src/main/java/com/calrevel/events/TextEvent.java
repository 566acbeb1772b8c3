/*
 * Event carrying one text string set at construction.
 */
package com.calrevel.events;

public class TextEvent {
  String text;

  public TextEvent(String text) {
    this.text = text;
  }

  public String getText() {
    return text;
  }  
}
