package com.calrevel.model;

import android.content.SharedPreferences;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Base64;

import com.j256.ormlite.field.DatabaseField;

import java.nio.charset.Charset;

/**
 * A full track of a score. The JSON and the database hold its name, whether it is a tablature and
 * its content as Base64 text. Selection, mute, solo and volume are screen state: JniScoreManager
 * restores the selection from its "-tracks" preference, and load reads the others from the
 * preferences that JniScoreManager writes for each score and track.
 */
public class Track extends InstrumentTrack {

    public static final int DEFAULT_VOLUME = 100;

    @DatabaseField
    String name;
    @DatabaseField
    boolean tablature;
    @DatabaseField
    String data;

    transient boolean active;
    transient boolean muted;
    transient boolean solo;
    transient int volume = DEFAULT_VOLUME;
    transient int lastVolume = DEFAULT_VOLUME;

    public Track() {
        // needed for database
    }

    /**
     * Reads the InstrumentTrack part first, then the fields in writeToParcel's order.
     */
    public Track(Parcel in) {
        super(in);
        name = in.readString();
        tablature = in.readInt() == 1;
        data = in.readString();
    }

    /**
     * Keys look like "42-track7-mute" for score 42 and track 7.
     */
    public void load(Score score, SharedPreferences prefs) {
        String key = score.getScoreId() + "-track" + getId();
        muted = prefs.getBoolean(key + "-mute", false);
        solo = prefs.getBoolean(key + "-solo", false);
        volume = prefs.getInt(key + "-volume", DEFAULT_VOLUME);
    }

    /**
     * The Base64 content decoded as UTF-8 text, or null without content.
     */
    public String getDecodedTrack() {
        return data == null ? null : new String(Base64.decode(data, Base64.DEFAULT), Charset.forName("UTF-8"));
    }

    /**
     * A track is enabled when it can be played on the bass.
     */
    public boolean isEnabled() {
        return isCompatibleWithBass();
    }

    public String getName() {
        return name;
    }

    public boolean isTablature() {
        return tablature;
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public boolean isSelected() {
        return isActive();
    }

    public boolean isMuted() {
        return muted;
    }

    public void setMuted(boolean muted) {
        this.muted = muted;
    }

    public boolean isSolo() {
        return solo;
    }

    public void setSolo(boolean solo) {
        this.solo = solo;
    }

    public int getVolume() {
        return volume;
    }

    /**
     * The volume in place before this call is kept as the last volume when it was above 0.
     */
    public void setVolume(int volume) {
        if (this.volume > 0) {
            lastVolume = this.volume;
        }
        this.volume = volume;
    }

    public int getLastVolume() {
        return lastVolume;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(name);
        dest.writeInt(tablature ? 1 : 0);
        dest.writeString(data);
    }

    public static final Parcelable.Creator<Track> CREATOR = new Parcelable.Creator<Track>() {
        public Track createFromParcel(Parcel in) {
            return new Track(in);
        }

        public Track[] newArray(int size) {
            return new Track[size];
        }
    };
}
