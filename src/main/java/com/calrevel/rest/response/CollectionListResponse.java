/*
 * Wraps one page of collections, read by Gson from the objects key, with its paging Meta, and
 * carries both across components as a Parcelable.
 */
package com.calrevel.rest.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.calrevel.model.Collection;

import java.util.ArrayList;

public class CollectionListResponse implements Parcelable {
	Meta meta;
	@SerializedName("objects")
	ArrayList<Collection> collections;

	public static final Parcelable.Creator<CollectionListResponse> CREATOR = new CollectionListResponseCreator();
	
	public CollectionListResponse() {

	}

	/**
	 * Reads meta first and then the typed list, mirroring writeToParcel; the list is created empty
	 * so readTypedList has a target to fill.
	 */
	public CollectionListResponse(Parcel in) {
		this.meta = in.readParcelable(Meta.class.getClassLoader());
		this.collections = new ArrayList<Collection>();
		in.readTypedList(this.collections, Collection.CREATOR);
	}

	public boolean hasCollections() {
		return collections != null && !collections.isEmpty();
	}
	
	public ArrayList<Collection> getCollections() {
		return collections;
	}

	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel out, int flags) {
		out.writeParcelable(this.meta, 0);
		out.writeTypedList(collections);
	}

}
