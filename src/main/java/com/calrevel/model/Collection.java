/*
 * Extends Songbook with image paths, two description strings and a follow flag, read by Gson from
 * the snake-case keys and carried through a Parcel after the Songbook fields.
 */
package com.calrevel.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

public class Collection extends Songbook {
    public static final Parcelable.Creator<Collection> CREATOR = new Parcelable.Creator<Collection>() {
        public Collection createFromParcel(Parcel in) {
            return new Collection(in);
        }

        public Collection[] newArray(int size) {
            return new Collection[size];
        }
    };

    @SerializedName("avatar_image")
    public String avatarImage;
    public String description;
    public String description2;
    public String image;
    @SerializedName("cover_image")
    public String coverImage;
    @SerializedName("is_following")
    boolean isFollowing;

    public Collection(Parcel in) {
        // The Songbook part must be read first, matching writeToParcel, which writes the parent
        // fields before these; the follow flag travels as 1 or 0.
        super(in);
        avatarImage = in.readString();
        description = in.readString();
        description2 = in.readString();
        image = in.readString();
        coverImage = in.readString();
        isFollowing = (in.readInt() == 1) ? true : false;
    }

    public void setFollowing(boolean isFollowing) {
        this.isFollowing = isFollowing;
    }

    public boolean hasAvatarImage() {
        return !TextUtils.isEmpty(avatarImage);
    }

    public String getAvatarUrl() {
        // Concatenates "http:" in front of the stored value, so a null value yields "http:null",
        // which hasAvatarImage lets a caller avoid.
        return "http:" + avatarImage;
    }

    public boolean isFollowing() {
        return this.isFollowing;
    }

    public int describeContents() {
        return 0;
    }

    public String getCoverUrl() {
        // Same "http:" prefix for the cover path, with no empty check of its own.
        return "http:" + coverImage;
    }

    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(avatarImage);
        dest.writeString(description);
        dest.writeString(description2);
        dest.writeString(image);
        dest.writeString(coverImage);
        dest.writeInt(isFollowing ? 1 : 0);
    }

}
