/*
 * Holds the state of one search: query word, five type and difficulty flags, a facet list, paging
 * counters, result scores and server filters. load restores the word and flags from shared
 * preferences, and saveToPreferences writes them back; getSearchParams turns flags and facets into
 * request parameters. Every filter setter and facet change calls resetPaging, so a changed query
 * restarts at page zero. copyFrom takes paging, filters and results from a parsed response while
 * keeping this object's word, flags and facets. Parcel writing and reading use the same field
 * order.
 */
package com.calrevel.model;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AlgoliaSearch implements Parcelable {
    private static final String KEY_PREF_WORD = "word";
    private static final String KEY_PREF_SEARCH = "search";
    /**
     * Chords and score are kept exclusive by their setters: turning either one on turns the other
     * off.
     */
    boolean filterScoreActive;
    boolean filterChordsActive;
    boolean filterEasyActive;
    boolean filterMediumActive;
    boolean filterHardActive;

    String word;
    @SerializedName("page")
    int currentPage;
    @SerializedName("nbPages")
    int pageNumber;
    @SerializedName("nbHits")
    int hitsNumber;
    /**
     * Gson fills this list from the JSON key "fake", while the response's "facets" object goes
     * into filters below; in the shown code, addFacet is what adds entries.
     */
    @SerializedName("fake")
    ArrayList<Facet> facets;
    @SerializedName("hits")
    ArrayList<Score> scores;
    @SerializedName("facets")
    Filters filters;

    public AlgoliaSearch() {
        // Lists start empty and the word blank, so getSearchParams, addFacet and getWord work
        // before any response arrives.
        scores = new ArrayList<Score>();
        facets = new ArrayList<Facet>();
        this.word = "";
    }

    /**
     * Order matters here: chords is set first because turning it on clears score and all three
     * difficulty flags, and the calls after it then restore those flags from preferences.
     * applyDefaultFilters at the end turns score on, which in turn clears the chords flag just
     * loaded.
     */
    public static AlgoliaSearch load(Context context) {
        AlgoliaSearch search = new AlgoliaSearch();
        SharedPreferences prefs = context.getSharedPreferences(KEY_PREF_SEARCH, Context.MODE_APPEND);
        search.setFilterChordsActive(prefs.getBoolean("1",false));
        search.setFilterScoreActive(prefs.getBoolean("0",false));
        search.setFilterMediumActive(prefs.getBoolean("medium",false));
        search.setFilterEasyActive(prefs.getBoolean("easy",false));
        search.setFilterHardActive(prefs.getBoolean("hard",false));
        search.setWord(prefs.getString(KEY_PREF_WORD, ""));
        search.applyDefaultFilters();
        return search;
    }

    /**
     * Turns the score filter on and, when an instruments facet is present, marks its bass term
     * active.
     */
    private void applyDefaultFilters() {
        setFilterScoreActive(true);
        if(getInstrumentsFacet() != null) {
            String defaultInstrument = "ukulele";
            if (!defaultInstrument.equals("bass")) {
                getInstrumentsFacet().setTermActive("bass", true);
            }
        }
    }

    /**
     * When both sides have filters, applyState is called on the current filters with the incoming
     * ones, and then the field is replaced by the incoming object; empty artist filters are pruned
     * afterwards. The scores list is shared by reference, not copied.
     */
    public void copyFrom(AlgoliaSearch other) {
        this.currentPage = other.currentPage;
        this.pageNumber = other.pageNumber;
        this.hitsNumber = other.hitsNumber;
        if (filters != null && other.filters != null) {
            filters.applyState(other.filters);
        }
        this.filters = other.filters;
        if (filters != null) {
            filters.removeEmptyArtistFilters();
        }
        setScores(other.getScores());
    }

    public void addFacet(Facet facet) {
        // Only the first facet whose id matches the id of the incoming facet is removed.
        // The new facet is then appended.
        Facet oldInstrument = null;
        // Ids match case-insensitively, so an incoming "Instruments" replaces a stored
        // "instruments".
        for (Facet otherFacet : facets) {
            if (otherFacet.getId().equalsIgnoreCase(facet.getId())) {
                oldInstrument = otherFacet;
                break;
            }
        }
        if (oldInstrument != null) {
            facets.remove(oldInstrument);
        }
        facets.add(facet);
        resetPaging();
    }

    public void setWord(String word) {
        this.word = word;
    }

    public void setScores(ArrayList<Score> scores) {
        this.scores = scores;
    }

    /**
     * Turning chords on also clears score and every difficulty flag; turning it off leaves those
     * flags as they are.
     */
    public void setFilterChordsActive(boolean filterChordsActive) {
        this.filterChordsActive = filterChordsActive;
        if (filterChordsActive) {
            this.filterScoreActive = false;
            setFilterMediumActive(false);
            setFilterEasyActive(false);
            setFilterHardActive(false);
        }
        resetPaging();
    }

    public boolean nextPage() {
        // pageNumber is a count and currentPage is zero-based: with pageNumber 3 the page goes 0,
        // 1, 2 and then false is returned. After resetPaging both are 0, so 0 < -1 is false and no
        // next page is reported.
        boolean hasNext = currentPage < pageNumber - 1;
        if (hasNext) {
            currentPage++;
        }
        return hasNext;
    }

    public Facet findFacet(String othertId) {
        for (Facet other : facets) {
            if (other.getId().equalsIgnoreCase(othertId)) {
                return other;
            }
        }
        return null;
    }

    /**
     * clear() drops every key in this preferences file before the six values are written, and
     * apply() saves them asynchronously.
     */
    public void saveToPreferences(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(KEY_PREF_SEARCH, Context.MODE_APPEND);
        SharedPreferences.Editor editor = prefs.edit();
        editor.clear();
        editor.putBoolean("medium",isFilterMediumActive());
        editor.putBoolean("hard",isFilterHardActive());
        editor.putBoolean("easy",isFilterEasyActive());
        editor.putBoolean("1",isFilterChordsActive());
        editor.putBoolean("0",isFilterScoreActive());
        editor.putString(KEY_PREF_WORD, word);
        editor.apply();
    }

    /**
     * Only turning score on affects chords; turning it off leaves chords unchanged.
     */
    public void setFilterScoreActive(boolean filterScoreActive) {
        this.filterScoreActive = filterScoreActive;
        if(filterScoreActive) {
            this.filterChordsActive = false;
        }
        resetPaging();
    }

    public boolean hasScores() {
        return scores != null && !scores.isEmpty();
    }

    public Filters getFilters() {
        return filters;
    }

    public void setFilterEasyActive(boolean filterEasyActive) {
        this.filterEasyActive = filterEasyActive;
        resetPaging();
    }

    /**
     * Example: score and easy on, two active genres in filters and one term in the instruments
     * facet give 1 + 1 + 2 + 1 = 5.
     */
    public int getActiveFilterCount() {
        int count = 0;
        if (isFilterChordsActive()) {
            ++count;
        }
        if (isFilterScoreActive()) {
            ++count;
        }
        if (isFilterEasyActive()) {
            ++count;
        }
        if (isFilterHardActive()) {
            ++count;
        }
        if (isFilterMediumActive()) {
            ++count;
        }
        count += (filters != null ? filters.countActiveGenres() : 0);
        count += getInstrumentCount();
        return count;
    }

    public void setFilterMediumActive(boolean filterMediumActive) {
        this.filterMediumActive = filterMediumActive;
        resetPaging();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Counts the entries in the instruments facet's term map, or returns 0 when there is no such
     * facet.
     */
    public int getInstrumentCount() {
        Facet facet = getInstrumentsFacet();
        return facet != null ? facet.getTermsByType().size() : 0;
    }

    public void setFilterHardActive(boolean filterHardActive) {
        this.filterHardActive = filterHardActive;
        resetPaging();
    }

    public String getWord() {
        return word;
    }

    /**
     * A later put replaces an earlier one under the same key, so with several difficulty flags on
     * only the last one checked is sent: easy and hard both on yields difficulties=hard. In the
     * same way, score wins over chords if both flags are set.
     */
    public Map<String, String> getSearchParams() {
        Map<String, String> params = new HashMap<String, String>();
        boolean tabActive = isFilterChordsActive();
        if (this.filterChordsActive) {
            params.put("score_type", "1");
        }
        if (this.filterScoreActive) {
            params.put("score_type", "0");
        }
        if (this.filterEasyActive) {
            params.put("difficulties","easy");
        }
        if (this.filterMediumActive) {
            params.put("difficulties", "medium");
        }
        if (this.filterHardActive) {
            params.put("difficulties", "hard");
        }
        // Each facet adds its own term map; the instruments facet is skipped while the chords
        // filter is on, and a facet key equal to one set above overwrites it.
        for (Facet facet : facets) {
            if (facet.getId().equalsIgnoreCase("instruments") && tabActive) {
                continue;
            }
            params.putAll(facet.getTermsByType());
        }
        return params;
    }

    public ArrayList<Score> getScores() {
        return scores;
    }

    public Facet getInstrumentsFacet() {
        return findFacet("instruments");
    }

    public Facet getArtistFacet() {
        return findFacet("artist");
    }

    public boolean isFilterChordsActive() {
        return filterChordsActive;
    }

    public boolean isFilterEasyActive() {
        return filterEasyActive;
    }

    public boolean isFilterMediumActive() {
        return filterMediumActive;
    }

    public boolean isFilterHardActive() {
        return filterHardActive;
    }

    public void removeArtistFacet() {
        Facet artistFacet = getArtistFacet();
        facets.remove(artistFacet);
        resetPaging();
    }

    public boolean isFilterScoreActive() {
        return filterScoreActive;
    }

    /**
     * Deactivates every facet value recursively but keeps the facets in the list, then reapplies
     * the defaults. After a reset the score filter is on and an existing instruments facet has
     * bass active again.
     */
    public void reset() {
        this.word = "";
        this.filterEasyActive = false;
        this.filterMediumActive = false;
        this.filterHardActive = false;
        this.filterChordsActive = false;
        this.filterScoreActive = false;
        this.filters = null;
        for(Facet facet : facets) {
            List<FacetValue> facetValues = facet.getFacetValues();
            for(FacetValue value : facetValues) {
                value.setActiveRecursive(false);
            }
        }
        applyDefaultFilters();
        resetPaging();
    }

    public boolean hasFilters() {
        return filters != null;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    /**
     * Sets hitsNumber to 20, not 0; copyFrom later overwrites all three counters from a response.
     */
    public void resetPaging() {
        currentPage = 0;
        pageNumber = 0;
        hitsNumber = 20;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(facets);
        dest.writeTypedList(scores);
        dest.writeString(word);
        // Booleans travel as 1 or 0 and are read back by comparing with 1.
        dest.writeInt(filterScoreActive ? 1 : 0);
        dest.writeInt(filterChordsActive ? 1 : 0);
        dest.writeInt(filterEasyActive ? 1 : 0);
        dest.writeInt(filterMediumActive ? 1 : 0);
        dest.writeInt(filterHardActive ? 1 : 0);
        dest.writeInt(currentPage);
        dest.writeInt(pageNumber);
        dest.writeInt(hitsNumber);
        dest.writeParcelable(filters, flags);
    }

    public AlgoliaSearch(Parcel in) {
        facets = new ArrayList<Facet>();
        in.readTypedList(facets, Facet.CREATOR);
        scores = new ArrayList<Score>();
        in.readTypedList(scores, Score.CREATOR);
        word = in.readString();
        filterScoreActive = in.readInt() == 1;
        filterChordsActive = in.readInt() == 1;
        filterEasyActive = in.readInt() == 1;
        filterMediumActive = in.readInt() == 1;
        filterHardActive = in.readInt() == 1;
        currentPage = in.readInt();
        pageNumber = in.readInt();
        hitsNumber = in.readInt();
        // Filters is read with its own class loader to match writeParcelable; facets and scores
        // are read into fresh lists through their CREATORs.
        filters = in.readParcelable(Filters.class.getClassLoader());
    }

    public static final Parcelable.Creator<AlgoliaSearch> CREATOR = new Parcelable.Creator<AlgoliaSearch>() {
        public AlgoliaSearch createFromParcel(Parcel in) {
            return new AlgoliaSearch(in);
        }

        public AlgoliaSearch[] newArray(int size) {
            return new AlgoliaSearch[size];
        }
    };
}
