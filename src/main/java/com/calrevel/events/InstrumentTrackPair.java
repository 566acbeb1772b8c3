/*
 * Holds an Instrument and a Track together so both travel as a single object, each read through
 * its own getter.
 */
package com.calrevel.events;

import com.calrevel.model.Track;
import com.calrevel.model.soundfont.Instrument;

public class InstrumentTrackPair {

  Instrument instrument;
  Track track;

  public InstrumentTrackPair(Instrument instrument, Track track) {
    this.instrument = instrument;
    this.track = track;
  }

  public Track getTrack() {
    return track;
  }

  public Instrument getInstrument() {
    return instrument;
  }

}
