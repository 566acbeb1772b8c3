/*
 * Describes one promoted app: a row in the Apps table keyed by package name, filled from JSON by
 * Gson and passed between components as a Parcelable. shouldShow returns true only when the
 * package is not installed on the device and markClicked has not recorded it in a dedicated
 * preferences file.
 */
package com.calrevel.model;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.calrevel.utils.PackageUtils;

@DatabaseTable(tableName = "Apps")
public class Apps implements Parcelable {

    @SerializedName("descr1")
    @DatabaseField(columnName = "desc1")
    String description1;
    @SerializedName("descr2")
    @DatabaseField(columnName = "desc2")
    String description2;
    @DatabaseField(columnName = "logo")
    String logo;
    @DatabaseField(columnName = "name")
    String name;
    /**
     * The package name is the table's primary key, so apps with the same package name map to the
     * same row; it is also the key used in the clicked-preferences file.
     */
    @SerializedName("playstore")
    @DatabaseField(id = true, columnName = "packageName", canBeNull = false)
    String packageName;
    @SerializedName("screenshot")
    @DatabaseField(columnName = "imageUrl")
    String imageUrl;
    @DatabaseField(columnName = "title")
    String title;
    private static final String KEY_PREFERENCES = "moreappsPrefClicked";

    public Apps() {

    }

    /**
     * The field order must stay identical to writeToParcel.
     */
    public Apps(Parcel in) {
        this.description1 = in.readString();
        this.description2 = in.readString();
        this.logo = in.readString();
        this.name = in.readString();
        this.packageName = in.readString();
        this.imageUrl = in.readString();
        this.title = in.readString();
    }

    public String getName() {
        return name;
    }

    public boolean isInstalled(Context context) {
        return PackageUtils.isPackageInstalled(context, packageName);
    }

    public String getPackageName() {
        return packageName;
    }

    public boolean wasClicked(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(KEY_PREFERENCES, Context.MODE_APPEND);
        // Only the presence of the key counts; the stored boolean value is never read.
        return prefs.contains(this.packageName);
    }

    public String getFullImageUrl() {
        return imageUrl != null && !imageUrl.startsWith("http") ? "http:" + imageUrl : imageUrl;
    }

    public void markClicked(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(KEY_PREFERENCES, Context.MODE_APPEND);
        // apply() writes in the background, but the in-memory preferences update at once, so
        // wasClicked sees the change right away in the same process.
        prefs.edit().putBoolean(this.packageName, true).apply();
    }

    public String getTitle() {
        return title;
    }

    public boolean shouldShow(Context context) {
        return !isInstalled(context) && !wasClicked(context);
    }

    public static final Parcelable.Creator<Apps> CREATOR = new Parcelable.Creator<Apps>() {
        public Apps createFromParcel(Parcel in) {
            return new Apps(in);
        }

        public Apps[] newArray(int size) {
            return new Apps[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.description1);
        dest.writeString(this.description2);
        dest.writeString(this.logo);
        dest.writeString(this.name);
        dest.writeString(this.packageName);
        dest.writeString(this.imageUrl);
        dest.writeString(this.title);
    }
}
