/*
 * Holds the result of an authentication call as filled by Gson, and carries it between Android
 * components as a Parcelable; the Parcel constructor must read fields in exactly the order
 * writeToParcel writes them.
 */
package com.calrevel.rest.response;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.calrevel.model.User;

import java.util.ArrayList;

public class AuthResponse implements Parcelable {

	public static final Parcelable.Creator<AuthResponse> CREATOR = new Parcelable.Creator<AuthResponse>() {
	    public AuthResponse createFromParcel(Parcel in) {
	        return new AuthResponse(in);
	    }

	    public AuthResponse[] newArray(int size) {
	        return new AuthResponse[size];
	    }
	};

	@SerializedName("access_token")
	String accessToken;
	/**
	 * Errors are not written to the parcel, so an instance rebuilt from a Parcel has null errors
	 * and hasErrors returns false.
	 */
	ArrayList<ArrayList<String>> errors;
	String email;
	@SerializedName("created")
	boolean created;
	@SerializedName("info")
	User user;
	boolean auth;

	public AuthResponse(Parcel in) {
		this.accessToken = in.readString();
		this.email = in.readString();
		this.user = (User) in.readParcelable(User.class.getClassLoader());
		// Booleans travel as ints: 1 for true, 0 for false.
		this.created = in.readInt() == 1;
		this.auth = in.readInt() == 1;
	}
	
	public boolean hasErrors() {
		return errors != null && !errors.isEmpty();
	}

	/**
	 * Call only after hasErrors returns true; it reads the first message of the first inner list
	 * and throws if either is absent.
	 */
	public String getFirstError() {
		return errors.get(0).get(0);
	}

	public boolean isCreated() {
		return created;
	}

	public String getAccessToken() {
		return accessToken;
	}

	public int describeContents() {
		return 0;
	}

	public String getEmail() {
		return email;
	}

	public User getUser() {
		return user;
	}

	public boolean isAuth() {
		return this.auth;
	}

	public boolean hasEmail(){
		return !TextUtils.isEmpty(email);
	}

	public void writeToParcel(Parcel out, int flags) {
		out.writeString(accessToken);
		out.writeString(email);
		out.writeParcelable(user, 0);
		out.writeInt(created ? 1 : 0);
		out.writeInt(auth ? 1 : 0);
	}
	
}
