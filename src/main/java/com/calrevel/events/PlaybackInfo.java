package com.calrevel.events;

/**
 * Information about the current state of playback.
 */
public class PlaybackInfo {
  /**
   * Current position in playback.
   */
  int position;

  /**
   * Current volume.
   */
  float volume;

  /**
   * is muted
   */
  boolean muted;

  /**
   * No setters here. Fields default to 0, 0f and false unless set within the package.
   */
  public int getPosition() {
    return position;
  }

  public float getVolume() {
    return volume;
  }

  public boolean isMuted() {
    return muted;
  }

}
