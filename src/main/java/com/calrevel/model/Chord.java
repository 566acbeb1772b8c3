/*
 * Holds one chord as a name, position, guitar diagram and optional piano key indexes, filled by
 * Gson through the short serialized keys or by the constructors. The offset, base-fret and
 * guitar-note methods read the diagram's fret part one character at a time through parseNote. The
 * bar methods compare the fret part index by index with the fingering part, so the fret part must
 * be at least as long as the fingering part. computeBaseFret reads the offset field, so
 * computeOffset must run first, and only name, diagram, position and piano keys go into a Parcel.
 */
package com.calrevel.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Iterator;

public class Chord implements Parcelable {

    public static final Parcelable.Creator<Chord> CREATOR = new Parcelable.Creator<Chord>() {
        public Chord createFromParcel(Parcel in) {
            return new Chord(in);
        }

        public Chord[] newArray(int size) {
            return new Chord[size];
        }
    };

    ArrayList<Chord> alternativeChords;
    /**
     * Cache for computeFirstFingerBar; a null result is not stored, so a chord without a bar is
     * searched again on each call.
     */
    FingerBar firstFingerBar;
    int offset;
    @SerializedName("o")
    ArrayList<String> otherDiagrams;
    FingerBar secondFingerBar;
    @SerializedName("n")
    String name;
    @SerializedName("d")
    String diagram;
    @SerializedName("p")
    int position;
    @SerializedName("piano")
    Integer[] pianoKeyIndexes;

    public Chord() {
    }

    /**
     * Reads in writeToParcel's order; the marker int is 1 when a piano key array follows and -1
     * when it was null.
     */
    public Chord(Parcel in) {
        this.name = in.readString();
        this.diagram = in.readString();
        this.position = in.readInt();

        if (in.readInt() > 0)
            this.pianoKeyIndexes = (Integer[])in.readSerializable();
    }

    public Chord(String name, Integer[] pianoKeyIndexes) {
        this.name = name;
        this.pianoKeyIndexes = pianoKeyIndexes;
    }

    public Chord(String name, String diagram, int position) {
        this.diagram = diagram;
        this.name = name;
        this.position = position;
    }

    // Digits are fret numbers; the letters "a" to "g" stand for frets 6 to 12.
    public static int parseNote(String note) {
        // Any other character, such as a muted "x", keeps -1.
        int fret = -1;
        if (TextUtils.isDigitsOnly(note)) {
            fret = Integer.parseInt(note);
        } else {
            switch (note) {
                case "a":
                    fret = 6;
                    break;
                case "b":
                    fret = 7;
                    break;
                case "c":
                    fret = 8;
                    break;
                case "d":
                    fret = 9;
                    break;
                case "e":
                    fret = 10;
                    break;
                case "f":
                    fret = 11;
                    break;
                case "g":
                    fret = 12;
                    break;
            }
        }
        return fret;
    }

    public boolean hasOtherDiagrams() {
        return this.otherDiagrams != null && !this.otherDiagrams.isEmpty();
    }

    public ArrayList<String> getOtherDiagrams() {
        return this.otherDiagrams;
    }

    public ArrayList<Chord> getAlternativeChords() {
        return this.alternativeChords;
    }

    public void buildAlternativeChords() {
        if (hasOtherDiagrams()) {
            // Replaces any earlier list with one chord per extra diagram, sharing this name, at
            // position 0; with no other diagrams the old list is kept.
            this.alternativeChords = new ArrayList();
            Iterator iterator = this.otherDiagrams.iterator();

            while (iterator.hasNext()) {
                this.alternativeChords.add(new Chord(this.name, (String)iterator.next(), 0));
            }

        }
    }

    public int describeContents() {
        return 0;
    }

    public Integer[] getPianoKeyIndexes() {
        return this.pianoKeyIndexes;
    }

    public boolean hasDiagram() {
        return !TextUtils.isEmpty(this.diagram);
    }

    public boolean hasPianoKeys() {
        return this.pianoKeyIndexes != null && this.pianoKeyIndexes.length > 0;
    }

    public int getOffset() {
        return this.offset;
    }

    public void computeOffset() {
        String frets = getFrets();
        if (frets != null) {
            for (int i = 0; i < frets.length(); i++) {
                int f = parseNote(frets.substring(i, i + 1));
                // Frets of 5 and up are lowered by 4 and the smallest is kept, with 0 meaning none
                // yet, so "x7999x" gives 3. The field is never reset, so a repeat call can only
                // keep or lower it.
                if (f >= 5) {
                    f -= 4;
                    if (this.offset == 0 || f < this.offset) {
                        this.offset = f;
                    }
                }
            }
        }
    }

    public int computeBaseFret() {
        int offset = getOffset();
        // The base fret is the lowest fret above 1, skipping open, fret-1 and muted (-1) strings,
        // so "x7999x" gives 7. A positive offset means some fret is at least 5, so the starting 20
        // is always replaced; otherwise 1 is returned.
        if (offset > 0) {
            int baseFret = 20;
            String frets = getFrets();
            if (frets != null) {
                for (int i = 0; i < frets.length(); i++) {
                    int f = parseNote(frets.substring(i, i + 1));
                    if (f > 1 && f < baseFret) {
                        baseFret = f;
                    }
                }
                return baseFret;
            }
        }
        return 1;
    }

    public FingerBar computeFirstFingerBar() {
        if (this.firstFingerBar == null) {
            String fingerings = getFingerings();
            if (fingerings != null) {
                String barNote = null;
                int start = 0;
                int end = -1;
                // Takes the first fretted string whose finger appears again later and spans to
                // that finger's last occurrence: frets "355433" with fingerings "134211" give
                // finger 1 over 6 strings from index 0 on fret 3.
                for (int i = 0; i < fingerings.length(); i++) {
                    String finger = fingerings.substring(i, i + 1);
                    String fret = getFrets().substring(i, i + 1);
                    int nextIndex = fingerings.lastIndexOf(finger);
                    if (nextIndex > i && !fret.equalsIgnoreCase("x") && !(fret.equals("0") || finger.equalsIgnoreCase("x") || finger.equals("0"))) {
                        barNote = finger;
                        start = i;
                        end = nextIndex;
                        break;
                    }
                }
                if (barNote != null) {
                    this.firstFingerBar = new FingerBar(end - start + 1, start);
                    this.firstFingerBar.setFinger(barNote);
                    this.firstFingerBar.setFret(getFrets().substring(start, start + 1));
                    return this.firstFingerBar;
                }
            }
            return null;
        }
        return this.firstFingerBar;
    }

    public FingerBar computeSecondFingerBar() {
        if (this.secondFingerBar == null) {
            // The first bar is built and cached first because its finger is skipped in this scan.
            if (computeFirstFingerBar() == null) {
                return null;
            }
            String fingerings = getFingerings();
            if (fingerings != null) {
                String barNote = null;
                int start = 0;
                int end = -1;
                // Frets "x24442" with fingerings "x13331" give a first bar of finger 1 from index
                // 1 to 5 and a second bar of finger 3 over 3 strings from index 2 on fret 4.
                for (int i = 0; i < fingerings.length(); i++) {
                    String finger = fingerings.substring(i, i + 1);
                    String fret = getFrets().substring(i, i + 1);
                    int nextIndex = fingerings.lastIndexOf(finger);
                    if (nextIndex > i && !fret.equalsIgnoreCase("x") && !fret.equals("0") && !finger.equalsIgnoreCase(this.firstFingerBar.getFinger()) && !finger.equalsIgnoreCase("x") && !finger.equals("0")) {
                        barNote = finger;
                        start = i;
                        end = nextIndex;
                        break;
                    }
                }
                if (barNote != null) {
                    this.secondFingerBar = new FingerBar(end - start + 1, start);
                    this.secondFingerBar.setFinger(barNote);
                    this.secondFingerBar.setFret(getFrets().substring(start, start + 1));
                    return this.secondFingerBar;
                }
            }
            return null;
        }
        return this.secondFingerBar;
    }

    // The diagram is "<frets>-<fingerings>".
    public String getFrets() {
        if (this.diagram != null) {
            // For "x32010-x32010" this is "x32010"; with no dash the whole diagram is the fret
            // part.
            String[] series = this.diagram.split("-");
            if (series.length > 0) {
                return series[0];
            }
        }
        return null;
    }

    public String getFingerings() {
        // Needs a non-null diagram; with no dash it gives null and both bar methods return null.
        String[] series = this.diagram.split("-");
        return series.length > 1 ? series[1] : null;
    }

    public String getName() {
        return this.name;
    }

    public String getDiagram() {
        return this.diagram;
    }

    public int getPosition() {
        return this.position;
    }

    public ArrayList<GuitarNote> getGuitarNotes() {
        ArrayList<GuitarNote> notes = new ArrayList();
        String frets = getFrets();
        if (frets != null) {
            // Walks from the last character back, so notes come out reversed but keep their index:
            // "x32010" yields (5, 0) first and (0, -1) last.
            for (int i = frets.length() - 1; i >= 0; i--) {
                notes.add(new GuitarNote(i, parseNote(frets.substring(i, i + 1))));
            }
        }
        return notes;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeString(this.diagram);
        dest.writeInt(this.position);
        // The Parcel constructor reads the array only when this marker is positive.
        dest.writeInt(this.pianoKeyIndexes == null ? -1 : 1);
        if (this.pianoKeyIndexes != null) {
            dest.writeSerializable(this.pianoKeyIndexes);
        }
    }
}
