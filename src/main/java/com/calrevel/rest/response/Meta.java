/*
 * Tracks paging state for list requests: an optional letter filter, page size, current offset and
 * server total, and travels as a Parcelable.
 */
package com.calrevel.rest.response;

import android.os.Parcel;
import android.os.Parcelable;

public class Meta implements Parcelable {
	String letter;
	int limit;
	int offset;
	String sort;
	int total;

	public static final Parcelable.Creator<Meta> CREATOR = new Parcelable.Creator<Meta>() {
	    public Meta createFromParcel(Parcel in) {
	        return new Meta(in);
	    }

	    public Meta[] newArray(int size) {
	        return new Meta[size];
	    }
	};

	public Meta(Parcel in) {
		this.letter = in.readString();
		this.limit = in.readInt();
		this.offset = in.readInt();
		this.sort = in.readString();
		this.total = in.readInt();
	}

	public Meta(String letter) {
		// A letter containing # clears the filter to null; setLetter applies the same rule.
		if(letter != null && letter.contains("#")) {
			this.letter = null;
		} else {
			this.letter = letter;
		}
		// New queries start at offset 0 with pages of 20, while total stays 0 and sort stays null.
		this.limit = 20;
		this.offset = 0;
	}

	public String getLetter() {
		return letter;
	}

	public void setLetter(String letter) {
		if(letter != null && letter.contains("#")) {
			this.letter = null;
		} else {
			this.letter = letter;
		}
		// Changing the filter restarts paging at the first page.
		this.offset = 0;
	}

	public int getLimit() {
		return limit;
	}

	public int getOffset() {
		return offset;
	}

	/**
	 * Advances by one page while offset + limit <= total; with limit 20 and total 45, offsets go
	 * 0, 20, 40, then 60 > 45 returns false.
	 */
	public boolean nextPage() {
		if(offset + limit <= total){
			offset += limit;
			return true;
		}

		return false;
	}
	
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(letter);
		dest.writeInt(limit);
		dest.writeInt(offset);
		dest.writeString(sort);
		dest.writeInt(total);
	}

}
