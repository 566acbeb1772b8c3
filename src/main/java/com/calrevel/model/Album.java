/*
 * Holds an album as Gson reads it from JSON, with its picture under the key "image", and carries
 * it between screens as a Parcelable. The Parcel constructor reads the fields in the order that
 * writeToParcel writes them: title, date, image url, then the songs as a typed list of Song.
 */
package com.calrevel.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * An artist's album with its songs. The date is the release date as the server formats it.
 */
public class Album implements Parcelable {

    String title;
    String date;
    @SerializedName("image")
    String imageUrl;
    /**
     * Starts as an empty list so that the Parcel constructor has a list for readTypedList to fill
     * in place.
     */
    ArrayList<Song> songs = new ArrayList<>();

    public Album() {
    }

    public Album(Parcel in) {
        title = in.readString();
        date = in.readString();
        imageUrl = in.readString();
        in.readTypedList(songs, Song.CREATOR);
    }

    public String getTitle() {
        return title;
    }

    public String getDate() {
        return date;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public ArrayList<Song> getSongs() {
        return songs;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(date);
        dest.writeString(imageUrl);
        // writeTypedList writes the list size and then each Song through its own writeToParcel,
        // which Song.CREATOR reads back in the constructor.
        dest.writeTypedList(songs);
    }

    public static final Parcelable.Creator<Album> CREATOR = new Parcelable.Creator<Album>() {
        public Album createFromParcel(Parcel in) {
            return new Album(in);
        }

        public Album[] newArray(int size) {
            return new Album[size];
        }
    };
}
