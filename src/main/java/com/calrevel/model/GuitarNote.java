package com.calrevel.model;

/**
 * One fretted string of a chord: the string index and the fret (-1 for a muted string).
 */
public class GuitarNote {

    final int stringIndex;
    final int fret;

    public GuitarNote(int stringIndex, int fret) {
        this.stringIndex = stringIndex;
        this.fret = fret;
    }

    public int getStringIndex() {
        return stringIndex;
    }

    public int getFret() {
        return fret;
    }
}
