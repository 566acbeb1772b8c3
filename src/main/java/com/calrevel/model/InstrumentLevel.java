/*
 * Pairs an instrument name with a level. Gson can build it from the keys level and name, it can
 * travel as a Parcel, and it can be stored in shared preferences as part of one string.
 * loadInstrumentLevels parses that string back into a list, and toPreferenceEntry builds one
 * segment of it.
 */
package com.calrevel.model;

import android.content.SharedPreferences;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Model class for Instrument extracted from preference.
 */
public class InstrumentLevel implements Parcelable {

    public static final String KEY_PREFERENCES = "instrumentLevels";

    @SerializedName("level")
    int level;
    @SerializedName("name")
    String instrumentName;

    public InstrumentLevel(int level, String instrumentName) {
        this.level = level;
        this.instrumentName = instrumentName;
    }

    public static ArrayList<InstrumentLevel> loadInstrumentLevels(SharedPreferences sharePreference) {
        ArrayList<InstrumentLevel> instrumentLevels = new ArrayList<InstrumentLevel>();

        // The stored value has the form name:level/name:level. A missing key gives null, which
        // leaves the returned list empty.
        String prefs = sharePreference.getString(InstrumentLevel.KEY_PREFERENCES, null);

        if (prefs != null) {
            String[] instruList = prefs.split("/");
            for (String inst : instruList) {
                String[] instELem = inst.split(":");
                // Element 0 is the name and element 1 the level, so guitar:3 gives name guitar and
                // level 3. A segment with no colon throws ArrayIndexOutOfBoundsException and a
                // non-numeric level throws NumberFormatException; neither is caught here.
                instrumentLevels.add(new InstrumentLevel(Integer.parseInt(instELem[1]), instELem[0]));
            }

        }

        return instrumentLevels;
    }

    /**
     * The name must contain neither a colon nor a slash, or loadInstrumentLevels will not split
     * the entry back into the same pair.
     */
    public String toPreferenceEntry() {
        return instrumentName + ":" + level;
    }

    public InstrumentLevel(Parcel in) {
        level = in.readInt();
        instrumentName = in.readString();
    }

    public int getLevel() {
        return level;
    }

    public String getInstrumentName() {
        return instrumentName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(level);
        dest.writeString(instrumentName);
    }

    public static final Creator<InstrumentLevel> CREATOR = new Parcelable.Creator<InstrumentLevel>() {
        public InstrumentLevel createFromParcel(Parcel in) {
            return new InstrumentLevel(in);
        }

        public InstrumentLevel[] newArray(int size) {
            return new InstrumentLevel[size];
        }
    };
}
