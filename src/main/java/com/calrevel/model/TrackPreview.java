package com.calrevel.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.j256.ormlite.field.DatabaseField;

/**
 * An audio preview of a score: the url of the sound, its start and its duration. The JSON is the
 * array [url, start, duration] read by TrackPreviewTypeAdapter.
 */
public class TrackPreview extends InstrumentTrack {

    @DatabaseField
    String url;
    @DatabaseField
    int start;
    @DatabaseField
    int duration;

    public TrackPreview() {
        // needed for database
    }

    public TrackPreview(Parcel in) {
        super(in);
        url = in.readString();
        start = in.readInt();
        duration = in.readInt();
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setStart(int start) {
        this.start = start;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(url);
        dest.writeInt(start);
        dest.writeInt(duration);
    }

    public static final Parcelable.Creator<TrackPreview> CREATOR = new Parcelable.Creator<TrackPreview>() {
        public TrackPreview createFromParcel(Parcel in) {
            return new TrackPreview(in);
        }

        public TrackPreview[] newArray(int size) {
            return new TrackPreview[size];
        }
    };
}
