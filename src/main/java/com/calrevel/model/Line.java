/*
 * Wraps one line of chords and lyrics text, which Gson reads from the key "text", and parcels it
 * as that single string so the line can pass between screens.
 */
package com.calrevel.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * One line of the chords and lyrics text, as the chord parser returns it: {"text": "..."}.
 */
public class Line implements Parcelable {

    @SerializedName("text")
    String text;

    public Line(String text) {
        this.text = text;
    }

    /**
     * Reads back the one string that writeToParcel wrote, so a null text comes back as null.
     */
    public Line(Parcel in) {
        text = in.readString();
    }

    public String getText() {
        return text;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(text);
    }

    public static final Creator<Line> CREATOR = new Parcelable.Creator<Line>() {
        public Line createFromParcel(Parcel in) {
            return new Line(in);
        }

        public Line[] newArray(int size) {
            return new Line[size];
        }
    };
}
