package com.calrevel.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * A song of an artist's album, with the number of chord sheets, scores and similar scores made
 * for it.
 */
public class Song implements Parcelable {

    String id;
    String name;
    @SerializedName("image")
    String imageUrl;
    @SerializedName("chords")
    int chordCount;
    @SerializedName("scores")
    int scoreCount;
    @SerializedName("similar")
    int similarScoreCount;

    public Song(Parcel in) {
        id = in.readString();
        name = in.readString();
        imageUrl = in.readString();
        chordCount = in.readInt();
        scoreCount = in.readInt();
        similarScoreCount = in.readInt();
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public int getChordCount() {
        return chordCount;
    }

    public int getScoreCount() {
        return scoreCount;
    }

    public int getSimilarScoreCount() {
        return similarScoreCount;
    }

    /**
     * True when chord sheets or scores were made for this very song.
     */
    public boolean hasScores() {
        return chordCount > 0 || scoreCount > 0;
    }

    /**
     * True when neither this song nor a similar one has any sheet music.
     */
    public boolean hasNoSheetMusic() {
        return !hasScores() && similarScoreCount == 0;
    }

    public boolean isUnavailable() {
        return hasNoSheetMusic();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(imageUrl);
        dest.writeInt(chordCount);
        dest.writeInt(scoreCount);
        dest.writeInt(similarScoreCount);
    }

    public static final Parcelable.Creator<Song> CREATOR = new Parcelable.Creator<Song>() {
        public Song createFromParcel(Parcel in) {
            return new Song(in);
        }

        public Song[] newArray(int size) {
            return new Song[size];
        }
    };
}
