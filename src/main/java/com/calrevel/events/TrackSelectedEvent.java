/*
 * Event wrapping a Track reference, returned unchanged by getTrack.
 */
package com.calrevel.events;

import com.calrevel.model.Track;

public class TrackSelectedEvent {
  Track track;

  public TrackSelectedEvent(Track track) {
    this.track = track;
  }

  public Track getTrack() {
    return track;
  }

}
