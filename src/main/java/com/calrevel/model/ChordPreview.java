package com.calrevel.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.j256.ormlite.field.DatabaseField;

/**
 * One chord name shown for a score whose chords are not loaded yet. In JSON a preview is a plain
 * string, e.g. "chords_preview": ["Am", "C"].
 */
public class ChordPreview implements Parcelable {

    @DatabaseField(generatedId = true)
    long ormId;
    @DatabaseField
    String text;
    @DatabaseField(columnName = "score_id", foreign = true, foreignAutoCreate = true, foreignAutoRefresh = true)
    private transient Score score;

    public ChordPreview() {
        // needed for database
    }

    public ChordPreview(String text) {
        this.text = text;
    }

    public ChordPreview(Parcel in) {
        text = in.readString();
    }

    public String getText() {
        return text;
    }

    public void setScore(Score score) {
        this.score = score;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(text);
    }

    public static final Parcelable.Creator<ChordPreview> CREATOR = new Parcelable.Creator<ChordPreview>() {
        public ChordPreview createFromParcel(Parcel in) {
            return new ChordPreview(in);
        }

        public ChordPreview[] newArray(int size) {
            return new ChordPreview[size];
        }
    };
}
