package com.calrevel.model.soundfont;

import java.util.ArrayList;

/**
 * A named family of sound font instruments, such as pianos or basses.
 */
public class Category {

    String name;
    ArrayList<Instrument> instruments;

    public String getName() {
        return name;
    }

    public ArrayList<Instrument> getInstruments() {
        return instruments;
    }
}
