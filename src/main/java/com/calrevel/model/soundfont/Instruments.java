package com.calrevel.model.soundfont;

import java.util.ArrayList;

/**
 * The sound font's instruments grouped by category, read from the asset soundfont-id.json.
 */
public class Instruments {

    ArrayList<Category> instruments;

    public ArrayList<Category> getInstruments() {
        return instruments;
    }
}
