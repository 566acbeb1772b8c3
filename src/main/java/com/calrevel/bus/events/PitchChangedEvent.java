package com.calrevel.bus.events;

/**
 * The new pitch shift, in semitones, chosen in the settings.
 */
public class PitchChangedEvent {

    final int pitch;

    public PitchChangedEvent(int pitch) {
        this.pitch = pitch;
    }

    public int getPitch() {
        return pitch;
    }
}
