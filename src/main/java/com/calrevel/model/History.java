/*
 * Holds one history entry (a score, a played flag, a date and a resource URI) and passes it
 * between Android components as a Parcel. Both directions use the same fixed field order.
 */
package com.calrevel.model;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.calrevel.utils.DateFormatter;

import java.util.Date;

/**
 * A class representing an history item. It has an associated score, date and a marker
 * telling whether it was played.
 */
public class History implements Parcelable {

    Score score;
    boolean played;
    Date date;
    String resourceUri;

    public History(Parcel in) {
        score = in.readParcelable(Score.class.getClassLoader());
        played = in.readInt() == 1;
        long dateEpoch = in.readLong();
        // A stored epoch of 0 stands for a null date, so a date set exactly at the epoch comes
        // back as null after a round trip.
        date = dateEpoch == 0 ? null : new Date(dateEpoch);
        resourceUri = in.readString();
    }

    public Score getScore() {
        return score;
    }

    public String formatDate(Context context) {
        return DateFormatter.format(context, date);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The field order here must match the Parcel constructor. The played flag is written as an
        // int, 1 or 0.
        dest.writeParcelable(score, 0);
        dest.writeInt(played ? 1 : 0);
        dest.writeLong(date == null ? 0 : date.getTime());
        dest.writeString(resourceUri);
    }


    public static final Creator<History> CREATOR = new Parcelable.Creator<History>() {
        public History createFromParcel(Parcel in) {
            return new History(in);
        }

        public History[] newArray(int size) {
            return new History[size];
        }
    };

}
