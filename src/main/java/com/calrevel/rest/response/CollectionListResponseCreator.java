/*
 * Parcelable creator for CollectionListResponse, rebuilding instances through its Parcel
 * constructor and allocating typed arrays.
 */
package com.calrevel.rest.response;

import android.os.Parcel;
import android.os.Parcelable;

final class CollectionListResponseCreator implements
		Parcelable.Creator<CollectionListResponse> {
	public CollectionListResponse createFromParcel(Parcel in) {
		return new CollectionListResponse(in);
	}

	public CollectionListResponse[] newArray(int size) {
		return new CollectionListResponse[size];
	}
}
