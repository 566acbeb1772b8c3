/*
 * Stores one instrument track of a score as an ORMLite entity and passes it between components as
 * a Parcel. Its midi program number drives getInstrumentType, which sorts the number into one of
 * the instrument name constants, and isCompatibleWithBass builds on that mapping. Only id,
 * difficulty and midi cross a Parcel; the generated database id and the score link stay behind.
 */
package com.calrevel.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.j256.ormlite.field.DatabaseField;
import com.calrevel.database.Entity;

/**
 * An instrument track of a score, identified by its midi program. It is stored
 * into database.
 */
public class InstrumentTrack extends Entity implements Parcelable {
    public static final String GUITAR = "guitar";
    public static final String PIANO = "piano";
    public static final String BASS = "bass";
    public static final String STRINGS = "strings";

    public static final String FLUTE = "flute";
    public static final String BASSOON = "bassoon";
    public static final String OBOE = "oboe";
    public static final String SAX = "sax";
    public static final String ACCORDION = "accordion";

    public static final String TRUMPET = "trumpet";
    public static final String HARMONICA = "harmonica";
    public static final String ORGAN = "organ";
    public static final String DRUMS = "drums";
    public static final String XYLOPHONE = "xylophone";
    public static final String ELECTRIC = "electric";
    public static final String OTHER = "other";

    @DatabaseField(generatedId = true)
    long ormId;
    @DatabaseField
    protected String id;
    @DatabaseField
    protected int difficulty;
    /**
     * Foreign key kept in column score_id. ORMLite creates the score row if needed when saving and
     * refreshes it on load, and transient keeps it out of Java serialization.
     */
    @DatabaseField(columnName = "score_id", foreign = true, foreignAutoCreate = true, foreignAutoRefresh = true)
    private transient Score score;
    @DatabaseField
    protected int midi;

    public InstrumentTrack() {
        // needed for database
    }

    /**
     * Reads fields in the order writeToParcel writes them. The score stays null and ormId stays 0
     * on the new object.
     */
    public InstrumentTrack(Parcel in) {
        id = in.readString();
        difficulty = in.readInt();
        midi = in.readInt();
    }

    /**
     * Ranges are checked in order, so each branch only sees numbers at or above the previous
     * bound. Negative values fall into piano, and any value above 128 gives other.
     */
    public String getInstrumentType() {
        if (midi < 9) {
            return PIANO;
        } else if (midi < 16) {
            return XYLOPHONE;
        } else if (midi < 24) {
            switch (midi) {
                case 21:
                case 23:
                    return ACCORDION;
                case 22:
                    return HARMONICA;
                default:
                    return ORGAN;
            }
        } else if (midi < 32) {
            return midi < 27 ? GUITAR : ELECTRIC;
        } else if (midi < 40) {
            return BASS;
        } else if (midi < 45 || (midi >= 48 && midi < 52)) {
            return STRINGS;
        } else if (midi < 56) {
            return OTHER;
        } else if (midi < 64) {
            return TRUMPET;
        } else if (midi < 72) {
            // Within 64 to 71, programs 64 to 67 give sax, 68 and 69 give oboe, 70 gives bassoon
            // and 71 gives oboe.
            if (midi >= 64 && midi <= 67) {
                return SAX;
            }

            if (midi < 70) {
                return OBOE;
            }
            if (midi == 70) {
                return BASSOON;
            }
            return OBOE;
        } else if (midi < 80) {
            return FLUTE;
        } else if (midi < 128) {
            return OTHER;
        } else if (midi < 129) {
            return DRUMS;
        } else {
            return OTHER;
        }
    }

    public void setMidi(int midi) {
        this.midi = midi;
    }

    public void setScore(Score score) {
        this.score = score;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setDifficulty(int difficulty) {
        this.difficulty = difficulty;
    }

    /**
     * The switch takes the bass case every time, so this returns true only when getInstrumentType
     * gives bass, which is programs 32 to 39.
     */
    public boolean isCompatibleWithBass() {
        switch (BASS) {
            case BASS:
                return getInstrumentType().equals(BASS);
            case GUITAR:
                return getInstrumentType().equals(GUITAR) || getInstrumentType().equals(ELECTRIC);
            case PIANO:
                return getInstrumentType().equals(PIANO);
            case "violin-group":
                return getInstrumentType().equals("violin") || getInstrumentType().equals(STRINGS) || getInstrumentType().equals("violin-group");
            case "ukulele":
                return getInstrumentType().equals("ukulele");
        }
        return false;
    }

    public int getMidi() {
        return midi;
    }

    public int getDifficulty() {
        return difficulty;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getId() {
        return id;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order must match the Parcel constructor.
        dest.writeString(id);
        dest.writeInt(difficulty);
        dest.writeInt(midi);
    }

    public static final Creator<InstrumentTrack> CREATOR = new Parcelable.Creator<InstrumentTrack>() {
        public InstrumentTrack createFromParcel(Parcel in) {
            return new InstrumentTrack(in);
        }

        public InstrumentTrack[] newArray(int size) {
            return new InstrumentTrack[size];
        }
    };
}
