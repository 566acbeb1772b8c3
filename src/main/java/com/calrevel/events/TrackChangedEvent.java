/*
 * Event wrapping a Track reference, returned unchanged by getTrack.
 */
package com.calrevel.events;

import com.calrevel.model.Track;

public class TrackChangedEvent {

  Track track;

  public TrackChangedEvent(Track track) {
    this.track = track;
  }

  public Track getTrack() {
    return track;
  }

}
