/*
 * Event carrying one text string set at construction.
 */
package com.calrevel.events;

public class MessageEvent{

  String text;

  public MessageEvent(String text) {
    this.text = text;
  }

  public String getText() {
    return text;
  }
}
