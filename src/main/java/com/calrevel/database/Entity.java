package com.calrevel.database;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Base of the rows that ORMLite stores and that also travel between screens as a Parcelable. A
 * collection is written as its size (-1 for null) followed by each item, so ORMLite's foreign
 * collections can be parcelled like lists and come back as lists.
 */
public abstract class Entity implements Parcelable {

    protected void writeCollection(Parcel dest, Collection<? extends Parcelable> items) {
        if (items == null) {
            dest.writeInt(-1);
            return;
        }
        dest.writeInt(items.size());
        for (Parcelable item : items) {
            item.writeToParcel(dest, 0);
        }
    }

    protected <T> Collection<T> readCollection(Parcel in, Parcelable.Creator<T> creator) {
        int size = in.readInt();
        if (size < 0) {
            return null;
        }
        ArrayList<T> items = new ArrayList<>(size);
        for (int i = 0; i < size; i++) {
            items.add(creator.createFromParcel(in));
        }
        return items;
    }
}
