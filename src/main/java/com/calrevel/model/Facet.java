/*
 * Holds one facet: an id, a label and a list of values, any of which may carry a nested Facet,
 * forming a tree that the term methods walk recursively. collectTerms, getTermList and
 * getTermsByType gather the terms of active values at every depth. setTermActive changes the first
 * matching term found depth-first, and savePreferences stores the active term set in
 * SharedPreferences. flattenValues lifts the children of a few grouping terms to the top level and
 * sorts the result.
 */
package com.calrevel.model;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public class Facet implements Parcelable {

    public static final String KEY_PREF_TERMS_INSTRU = "termsInstru";
    public static final String KEY_PREF_INSTRU = "preferedInstru";
    public static final String TYPE_ARTIST = "artist";
    public static final String TYPE_DIFFICULTY = "difficulties";
    public static final String TYPE_GENRE = "genre";
    public static final String TYPE_INSTRUMENT = "instruments";
    public static final String TYPE_SCORE = "score_type";
    public static final String TYPE_SYNCHRO = "synchro";
    public static final Parcelable.Creator<Facet> CREATOR = new Parcelable.Creator<Facet>() {
        public Facet createFromParcel(Parcel in) {
            return new Facet(in);
        }

        public Facet[] newArray(int size) {
            return new Facet[size];
        }
    };
    @SerializedName("values")
    ArrayList<FacetValue> facetValues;
    String id;
    String label;

    public Facet() {
        this.facetValues = new ArrayList();
    }

    public Facet(Parcel in) {
        this.id = in.readString();
        this.label = in.readString();
        // The list must exist before readTypedList, which appends into it.
        this.facetValues = new ArrayList();
        in.readTypedList(facetValues, FacetValue.CREATOR);
    }

    public static String getInstrumentsFile() {
        // Picks the French instrument list only when the default locale's three-letter country
        // code is "fra"; any other country, or none, gets the default file.
        return "fra".equalsIgnoreCase(Locale.getDefault().getISO3Country())? "instruments-fr.json" : "instruments.json";
    }

    public static ArrayList<FacetValue> flattenValues(Facet facet) {
        ArrayList<FacetValue> flat = new ArrayList();
        Iterator iterator = facet.getFacetValues().iterator();

        while (iterator.hasNext()) {
            FacetValue fv = (FacetValue) iterator.next();
            // Values with one of these grouping terms are replaced by their sub-facet values, one
            // level only, and are not kept themselves; each of them needs a sub-facet.
            switch (fv.getTerm()) {
                case "other":
                case "strings":
                case "reed":
                case "brass":
                case "flute-group":
                    flat.addAll(fv.getSubFacets().getFacetValues());
                    continue;
            }
            flat.add(fv);
        }

        // Guitar first, then piano, then bass, the rest by label.
        Collections.sort(flat, new Comparator<FacetValue>() {
            public int compare(FacetValue lhs, FacetValue rhs) {
                // The sign is decided by term alone: a left "guitar" always returns -1, a left
                // "piano" loses only to "guitar", and a left "bass" loses to both. Any other value
                // loses to all three and otherwise orders by label with String.compareTo, which is
                // case-sensitive.
                switch (lhs.getTerm()) {
                    case "guitar":
                        return -1;
                    case "bass":
                        switch (rhs.getTerm()) {
                            case "guitar":
                            case "piano":
                                return 1;
                        }
                        return -1;
                    case "piano":
                        return rhs.getTerm().equals("guitar") ? 1 : -1;
                    default:
                        switch (rhs.getTerm()) {
                            case "guitar":
                                return 1;
                            case "piano":
                                return rhs.getTerm().equals("guitar") ? -1 : 1;
                            case "bass":
                                switch (lhs.getTerm()) {
                                    case "guitar":
                                    case "piano":
                                        return -1;
                                }
                                return 1;
                        }
                        return lhs.getLabel().compareTo(rhs.getLabel());
                }
            }
        });
        return flat;
    }

    private Set<String> collectTerms() {
        // A set, so a term active in several places is stored once.
        Set<String> terms = new HashSet();
        Iterator iterator = this.facetValues.iterator();

        while (iterator.hasNext()) {
            FacetValue fv = (FacetValue) iterator.next();
            if (fv.isActive()) {
                terms.add(fv.getTerm());
            }

            if (fv.hasSubFacets()) {
                terms.addAll(fv.getSubFacets().collectTerms());
            }
        }

        return terms;
    }

    public void savePreferences(Context context) {
        // The whole set of active terms replaces the stored one under KEY_PREF_TERMS_INSTRU; apply
        // writes to disk asynchronously.
        SharedPreferences.Editor editor = context.getSharedPreferences(KEY_PREF_INSTRU, Context.MODE_APPEND).edit();
        editor.putStringSet(KEY_PREF_TERMS_INSTRU, collectTerms());
        editor.apply();
    }

    public boolean setTermActive(String term, boolean active) {
        Iterator iterator = this.facetValues.iterator();

        while (iterator.hasNext()) {
            FacetValue fv = (FacetValue) iterator.next();
            // The term match ignores case and stops at the first hit, checking each value before
            // its sub-facet, so a duplicate term elsewhere in the tree is left unchanged.
            if (fv.getTerm().equalsIgnoreCase(term)) {
                fv.setActive(active);
                return true;
            }

            if (fv.hasSubFacets() && fv.getSubFacets().setTermActive(term, active)) {
                return true;
            }
        }

        return false;
    }

    public Map<String, String> getTermsByType() {
        Map<String, String> termsByType = new HashMap();
        Iterator iterator = this.facetValues.iterator();

        while (iterator.hasNext()) {
            FacetValue fv = (FacetValue) iterator.next();
            String id;
            // Active terms sharing a value id are comma-joined in list order: active "rock" then
            // "pop" with id "genre" give "genre" -> "rock,pop".
            if (fv.isActive()) {
                id = fv.getId();
                String terms = termsByType.get(id);
                if (terms == null)
                    termsByType.put(id, fv.getTerm());
                else
                    termsByType.put(id, terms + ',' + fv.getTerm());
            }

            if (fv.hasSubFacets()) {
                // putAll replaces any entry already held for the same id with the sub-facet's
                // string, and later values at this level append to that replacement.
                termsByType.putAll(fv.getSubFacets().getTermsByType());
            }
        }

        return termsByType;
    }

    public List<String> getTermList() {
        // Unlike collectTerms, this keeps duplicates and order: a value's own term, then its
        // sub-facet's terms, depth-first.
        List<String> terms = new ArrayList();
        Iterator iterator = this.facetValues.iterator();

        while (iterator.hasNext()) {
            FacetValue fv = (FacetValue) iterator.next();
            if (fv.isActive()) {
                terms.add(fv.getTerm());
            }

            if (fv.hasSubFacets()) {
                terms.addAll(fv.getSubFacets().getTermList());
            }
        }

        return terms;
    }

    public ArrayList<FacetValue> getFacetValues() {
        return this.facetValues;
    }

    public int describeContents() {
        return 0;
    }

    public String getId() {
        return this.id;
    }

    public String getLabel() {
        return this.label;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.label);
        // Each FacetValue writes its own nested Facet, so the whole tree goes through the Parcel.
        dest.writeTypedList(this.facetValues);
    }
}
