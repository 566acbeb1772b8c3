/*
 * Event wrapping a Track reference, returned by getTrack.
 */
package com.calrevel.events;

import com.calrevel.model.Track;

public class TrackEvent {

  Track track;

  public TrackEvent(Track track) {
    this.track = track;
  }

  public Track getTrack() {
    return track;
  }

}
