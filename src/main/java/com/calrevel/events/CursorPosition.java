/*
 * Value holder for a cursor location, given as measure and beat indices plus x and y offsets,
 * exposed through getters.
 */
package com.calrevel.events;

public class CursorPosition {
  int measure;
  int beat;
  float offsetX;
  float offsetY;

  /**
   * The no-argument form means no position: measure and beat are -1 and both offsets are zero.
   */
  public CursorPosition() {
    this.offsetX = 0;
    this.offsetY = 0;
    this.measure = -1;
    this.beat = -1;
  }

  public CursorPosition(int measure, int beat, float offsetX, float offsetY) {
    this.measure = measure;
    this.offsetX = offsetX;
    this.beat = beat;
    this.offsetY = offsetY;
  }

  public int getMeasure() {
    return measure;
  }

  public int getBeat() {
    return beat;
  }

  public float getOffsetX() {
    return offsetX;
  }

  public float getOffsetY() {
    return offsetY;
  }

}
