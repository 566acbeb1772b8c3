package com.calrevel.model;

/**
 * A barre of a chord diagram: one finger pressing stringSpan strings from startString on, at one
 * fret.
 */
public class FingerBar {

    final int stringSpan;
    final int startString;
    String finger;
    int fret;

    public FingerBar(int stringSpan, int startString) {
        this.stringSpan = stringSpan;
        this.startString = startString;
    }

    public int getStringSpan() {
        return stringSpan;
    }

    public int getStartString() {
        return startString;
    }

    public String getFinger() {
        return finger;
    }

    public void setFinger(String finger) {
        this.finger = finger;
    }

    public int getFret() {
        return fret;
    }

    /**
     * Takes one character of the diagram's fret part, as Chord.parseNote reads it.
     */
    public void setFret(String fret) {
        this.fret = Chord.parseNote(fret);
    }
}
