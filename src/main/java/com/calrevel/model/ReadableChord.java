package com.calrevel.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Chords and lines model. Will be built from the gson response.
 */
public class ReadableChord implements Parcelable {

    @SerializedName("chords")
    ArrayList<Chord> chords = new ArrayList<>();
    @SerializedName("lines")
    ArrayList<Line> lines;

    /**
     * chords already exists from its field initializer, but lines must be created before
     * readTypedList fills it. The read order, chords then lines, must match writeToParcel.
     */
    public ReadableChord(Parcel in) {
        in.readTypedList(this.chords, Chord.CREATOR);
        lines = new ArrayList<>();
        in.readTypedList(this.lines, Line.CREATOR);
    }

    /**
     * Builds a readable holding one line of text; chords stays an empty list.
     */
    public ReadableChord(String singleLine) {
        this.lines = new ArrayList<>();
        this.lines.add(new Line(singleLine));
    }

    /**
     * Gets chords
     *
     * @return all chords
     */
    public ArrayList<Chord> getChords() {
        return chords;
    }

    public ArrayList<Line> getLines() {
        return lines;
    }


    /**
     * Both lists start empty.
     */
    public ReadableChord() {
        lines = new ArrayList<>();
    }

    /**
     * Checks if this readable has some chords
     *
     * @return true if there are chords
     */
    public boolean hasChords() {
        // False for both a null and an empty chord list.
        return chords != null && !chords.isEmpty();
    }

    /**
     * check if first chord has an associated diagram
     *
     * @return true if the first chord has a diagram. In other cases, return false
     */
    public boolean firstChordHasDiagram() {
        // The short-circuit keeps get(0) from running on an empty or null list.
        return hasChords() && chords.get(0).hasDiagram();
    }

    /**
     * check if first chord has associated piano keys
     *
     * @return true if the first chord has piano keys. In other cases, return false
     */
    public boolean firstChordHasPianoKeys() {
        return hasChords() && chords.get(0).hasPianoKeys();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(chords);
        dest.writeTypedList(lines);
    }

    public static final Creator<ReadableChord> CREATOR = new Parcelable.Creator<ReadableChord>() {
        public ReadableChord createFromParcel(Parcel in) {
            return new ReadableChord(in);
        }

        public ReadableChord[] newArray(int size) {
            return new ReadableChord[size];
        }
    };

}
