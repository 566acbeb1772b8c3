/*
 * Holds one selectable value of a facet: a term, label, id, count, active flag and an optional
 * child Facet, which makes values and facets a recursive tree. Values sort with active ones first
 * and then by count, largest first, and setActiveRecursive pushes a flag down through all
 * children. getIconResource maps a term to a raw icon resource, falling back to a note icon.
 */
package com.calrevel.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.calrevel.bass.R;

import java.util.Iterator;

public class FacetValue implements Parcelable, Comparable {

    public static final String TERM_SCORE = "0";
    public static final String TERM_CHORDS = "1";
    public static final String TERM_SYNC = "sync";
    public static final String TERM_EASY = "easy";
    public static final String TERM_MEDIUM = "medium";
    public static final String TERM_HARD = "hard";
    public static final Parcelable.Creator<FacetValue> CREATOR = new Parcelable.Creator<FacetValue>() {
        public FacetValue createFromParcel(Parcel in) {
            return new FacetValue(in);
        }

        public FacetValue[] newArray(int size) {
            return new FacetValue[size];
        }
    };
    int count;
    String id;
    String term;
    boolean active;
    @SerializedName("artist_id")
    String artistId;
    @SerializedName("image")
    String imageUrl;
    @SerializedName("label")
    String label;
    @SerializedName("sub_facet")
    Facet facetChildren;
    @SerializedName("sub_active")
    boolean subFacetActive;

    public FacetValue() {
    }

    /**
     * Reads fields in writeToParcel's order, one int per flag; the child Facet comes back through
     * readParcelable with Facet's class loader, which recurses into its own values and may return
     * null.
     */
    public FacetValue(Parcel in) {
        this.count = in.readInt();
        this.id = in.readString();
        this.term = in.readString();
        this.active = in.readInt() == 1;
        this.artistId = in.readString();
        this.imageUrl = in.readString();
        this.label = in.readString();
        this.facetChildren = in.readParcelable(Facet.class.getClassLoader());
        this.active = in.readInt() == 1;
        this.subFacetActive = in.readInt() == 1;
    }

    public static int getIconResource(String term) {
        // Accordion, harmonica, organ and xylophone share the piano icon and "strings" shares the
        // violin icon; any unlisted term, including case variants, gets icon_note.
        switch (term) {
            case "accordion":
                return R.raw.icon_piano;
            case "bass":
                return R.raw.icon_bass;
            case "drums":
                return R.raw.icon_drums;
            case "guitar":
                return R.raw.icon_guitar;
            case "electric":
                return R.raw.icon_guitar_electric;
            case "harmonica":
                return R.raw.icon_piano;
            case "oboe":
                return R.raw.icon_oboe;
            case "organ":
                return R.raw.icon_piano;
            case "piano":
                return R.raw.icon_piano;
            case "sax":
                return R.raw.icon_saxophone;
            case "trumpet":
                return R.raw.icon_trumpet;
            case "ukulele":
                return R.raw.icon_ukulele;
            case "violin":
                return R.raw.icon_violin;
            case "strings":
                return R.raw.icon_violin;
            case "bassoon":
                return R.raw.icon_bassoon;
            case "xylophone":
                return R.raw.icon_piano;
        }
        return R.raw.icon_note;
    }

    public int compareValues(FacetValue rfv) {
        // Active values sort before inactive ones, and among equals the larger count comes first:
        // counts 10 and 3 give 3 - 10 = -7, so the 10 sorts first.
        if (this.active && !rfv.isActive()) {
            return -1;
        }
        if (!this.active && rfv.isActive()) {
            return 1;
        }
        return rfv.getCount() - this.count;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public boolean hasSubFacets() {
        // A child Facet with an empty value list counts as having no sub-facets.
        return this.facetChildren != null && this.facetChildren.getFacetValues().size() > 0;
    }

    public Facet getSubFacets() {
        return this.facetChildren;
    }

    public void setTerm(String term) {
        this.term = term;
    }

    public void setActiveRecursive(boolean active) {
        // Sets this value and then every descendant, depth-first, to the same flag.
        setActive(active);
        if (this.facetChildren != null) {
            Iterator iterator = this.facetChildren.getFacetValues().iterator();

            while (iterator.hasNext()) {
                FacetValue fv = (FacetValue) iterator.next();
                fv.setActiveRecursive(active);
            }
        }
    }

    public int getCount() {
        return this.count;
    }

    public int compareTo(Object another) {
        // Casts without a type check, so comparing with anything but a FacetValue throws
        // ClassCastException.
        return compareValues((FacetValue) another);
    }

    public String getId() {
        return this.id;
    }

    public int describeContents() {
        return 0;
    }

    public String getTerm() {
        return this.term;
    }

    public boolean isActive() {
        return this.active;
    }

    public String getLabel() {
        return this.label;
    }

    public String toString() {
        // Falls back to the term when there is no label.
        return this.label == null ? this.term : this.label;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.count);
        dest.writeString(this.id);
        dest.writeString(this.term);
        dest.writeInt(this.active ? 1 : 0);
        dest.writeString(this.artistId);
        dest.writeString(this.imageUrl);
        dest.writeString(this.label);
        // Writing the child Facet here recurses into its values, so the full subtree is flattened
        // into this Parcel.
        dest.writeParcelable(this.facetChildren, flags);
        dest.writeInt(this.active ? 1 : 0);
        dest.writeInt(this.subFacetActive ? 1 : 0);
    }
}
