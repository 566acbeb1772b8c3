/*
 * Holds two filter lists, artists and genres, and copies active flags from one Filters into
 * another by matching names. applyState reads from this object and writes into the argument:
 * artist filters are matched in a flat list, and genre filters recursively through their child
 * lists. Other methods count active genres over two levels and drop artist filters with no id.
 */
package com.calrevel.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Iterator;

public class Filters implements Parcelable {
    public static final Parcelable.Creator<Filters> CREATOR = new Parcelable.Creator<Filters>() {
        public Filters createFromParcel(Parcel in) {
            return new Filters(in);
        }

        public Filters[] newArray(int size) {
            return new Filters[size];
        }
    };
    /**
     * ArtistFilter is used as a Filter below, so it shares the name and active flag; the setters
     * can replace either list, including with null.
     */
    ArrayList<ArtistFilter> artistFilter = new ArrayList();
    ArrayList<Filter> genreFilter = new ArrayList();

    public Filters() {
    }

    public Filters(Parcel in) {
        // Lists are read in the same order writeToParcel writes them: artists, then genres.
        this();
        in.readTypedList(this.artistFilter, ArtistFilter.CREATOR);
        in.readTypedList(this.genreFilter, Filter.CREATOR);
    }

    private void applyFilterState(ArrayList<Filter> source, ArrayList<Filter> target) {
        Filter currentFilter;
        // Every target filter with the same name gets the source flag, duplicates included, at a
        // cost of source size times target size; children are matched only when both sides have
        // them non-null.
        if (source != null && target != null) {
            Iterator sourceIterator = source.iterator();

            while (sourceIterator.hasNext()) {
                currentFilter = (Filter) sourceIterator.next();
                Iterator targetIterator = target.iterator();

                while (targetIterator.hasNext()) {
                    Filter f = (Filter) targetIterator.next();
                    if (currentFilter.getName().equals(f.getName())) {
                        f.setActive(currentFilter.isActive());
                        if (currentFilter.hasSubFilters()) {
                            applyFilterState(currentFilter.getSubFilters(), f.getSubFilters());
                        }
                    }
                }
            }
        }

    }

    private void applyArtistState(ArrayList<ArtistFilter> source, ArrayList<ArtistFilter> target) {
        if (source != null && target != null) {
            // Artist filters are matched flat by name, with no recursion into children.
            for (Filter currentFilter : source) {
                Iterator targetIterator = target.iterator();

                while (targetIterator.hasNext()) {
                    Filter f = (Filter) targetIterator.next();
                    if (currentFilter.getName().equals(f.getName())) {
                        f.setActive(currentFilter.isActive());
                    }
                }
            }
        }
    }

    public ArrayList<ArtistFilter> getArtistFilter() {
        return this.artistFilter;
    }

    public void applyState(Filters other) {
        // Flags flow from this object into other, never the reverse; filters present only in other
        // keep their flags.
        applyArtistState(this.artistFilter, other.artistFilter);
        applyFilterState(this.genreFilter, other.genreFilter);
    }

    public void setArtistFilter(ArrayList<ArtistFilter> filters) {
        this.artistFilter = filters;
    }

    public ArrayList<Filter> getGenreFilter() {
        return this.genreFilter;
    }

    public void setGenreFilter(ArrayList<Filter> filters) {
        this.genreFilter = filters;
    }

    public int countActiveGenres() {
        // Counts active genres at the top level and their direct children only: an active parent
        // with two active children gives 3.
        int count = 0;
        if (this.genreFilter != null) {
            Iterator filterIterator = this.genreFilter.iterator();

            while (filterIterator.hasNext()) {
                Filter filter = (Filter) filterIterator.next();
                if (filter.isActive()) {
                    ++count;
                }

                if (filter.hasSubFilters()) {
                    Iterator subFilterIterator = filter.getSubFilters().iterator();

                    while (subFilterIterator.hasNext()) {
                        Filter subFilter = (Filter) subFilterIterator.next();
                        if (subFilter.isActive()) {
                            ++count;
                        }
                    }
                }
            }
        }

        return count;
    }

    public void removeEmptyArtistFilters() {
        if (this.artistFilter != null) {
            ArrayList<ArtistFilter> validatedFilters = new ArrayList(this.artistFilter.size());
            Iterator iterator = this.artistFilter.iterator();

            while (iterator.hasNext()) {
                ArtistFilter filter = (ArtistFilter) iterator.next();
                // Filters with a null or empty id are dropped; the same list object is cleared and
                // refilled, so anything holding it sees the result.
                if (!TextUtils.isEmpty(filter.getId())) {
                    validatedFilters.add(filter);
                }
            }

            this.artistFilter.clear();
            this.artistFilter.addAll(validatedFilters);
        }

    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.artistFilter);
        dest.writeTypedList(this.genreFilter);
    }
}
