/*
 * A filter for a single artist: its term packs an id and a name around the first hyphen, parsed
 * once in the constructor and carried through parcels after the base Filter data.
 */
package com.calrevel.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.calrevel.rest.RestClient;

public class ArtistFilter extends Filter {

    String artistName;
    String id;

    public ArtistFilter(String term) {
        super(term);
        // Example: "42-Daft-Band" gives id "42" and artistName "Daft-Band"; with no hyphen both
        // stay null, and a leading hyphen sets only id.
        int index = term.indexOf("-");
        if (index >= 0) {
            this.id = term.substring(0, index);
        }
        if (index >= 1) {
            this.artistName = term.substring(index + 1, term.length());
        }
    }

    public String getId() {
        return id;
    }

    public String getArtistName() {
        return artistName;
    }

    public String getArtistImageUrl() {
        // Built from the id alone, so it works even when the term carried no name.
        return RestClient.getEndpoint() + "/api/v1.2/artist/" + id + "/image";
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The base class data comes first, matching the Parcel constructor, which calls super(in)
        // before reading id and then name.
        super.writeToParcel(dest, flags);
        dest.writeString(this.id);
        dest.writeString(this.artistName);
    }

    public ArtistFilter(Parcel in) {
        super(in);
        this.id = in.readString();
        this.artistName = in.readString();
    }

    public static final Parcelable.Creator<ArtistFilter> CREATOR = new Parcelable.Creator<ArtistFilter>() {
        public ArtistFilter createFromParcel(Parcel in) {
            return new ArtistFilter(in);
        }

        public ArtistFilter[] newArray(int size) {
            return new ArtistFilter[size];
        }
    };

}
