/*
 * Holds a named on/off filter that may own a list of child filters, forming a tree carried through
 * a Parcel with a size marker before the children.
 */
package com.calrevel.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Iterator;

public class Filter implements Parcelable {
    public static final Parcelable.Creator<Filter> CREATOR = new Parcelable.Creator<Filter>() {
        public Filter createFromParcel(Parcel in) {
            return new Filter(in);
        }

        public Filter[] newArray(int size) {
            return new Filter[size];
        }
    };
    boolean active;
    String name;
    /**
     * Null until set, or until read from a Parcel that carried children.
     */
    ArrayList<Filter> subFilters;

    public Filter(Parcel in) {
        this.active = in.readInt() == 1;
        this.name = in.readString();
        // Children are read only for a positive marker, so an empty list written as -1 comes back
        // as null, which hasSubFilters treats the same way.
        if (in.readInt() > 0) {
            this.subFilters = new ArrayList();
            in.readTypedList(this.subFilters, CREATOR);
        }
    }

    public Filter(String name) {
        this.name = name;
    }

    public void setSubFilters(ArrayList<Filter> subFilters) {
        this.subFilters = subFilters;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public boolean isActive() {
        return this.active;
    }

    public int describeContents() {
        return 0;
    }

    public String getName() {
        return this.name;
    }

    public ArrayList<Filter> getSubFilters() {
        return this.subFilters;
    }

    public boolean hasSubFilters() {
        return this.subFilters != null && !this.subFilters.isEmpty();
    }

    public boolean hasActiveSubFilter() {
        // Looks at direct children only; an active grandchild does not count.
        if (hasSubFilters()) {
            Iterator iterator = this.subFilters.iterator();

            while (iterator.hasNext()) {
                Filter f = (Filter) iterator.next();
                if (f.isActive()) {
                    return true;
                }
            }
        }

        return false;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.active ? 1 : 0);
        dest.writeString(this.name);
        // Null and empty lists both write -1; otherwise the size is written, then each child,
        // which writes its own children recursively.
        if (this.subFilters == null || this.subFilters.isEmpty()) {
            dest.writeInt(-1);
        } else {
            dest.writeInt(this.subFilters.size());
            dest.writeTypedList(this.subFilters);
        }
    }
}
