package com.calrevel.model.soundfont;

/**
 * One sound font instrument: its name and the MIDI program that plays it.
 */
public class Instrument {

    String name;
    int midi;

    public String getName() {
        return name;
    }

    public int getMidi() {
        return midi;
    }
}
