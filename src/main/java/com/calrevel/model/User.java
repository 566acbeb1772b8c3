/*
 * Holds one user profile and carries it through four storage paths: JSON via the Gson serialized
 * names, an OrmLite table via the database fields, Android parcels between screens, and
 * SharedPreferences for the signed-in user. writeToParcel and the Parcel constructor must handle
 * the same fields in the same order, and saveToPreferences and fromPreferences must use the same
 * keys. The ProfileDisplayer methods turn the stored fields into what the profile screen shows:
 * absolute URLs, display names, a counts line and tab layout. The tab methods change their result
 * depending on whether AuthHelper says this user is the signed-in one.
 */
package com.calrevel.model;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;

import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.calrevel.auth.AuthHelper;
import com.calrevel.bass.R;
import com.calrevel.rest.response.TopResponse;
import com.calrevel.ui.activity.ProfileActivity;
import com.calrevel.ui.displayer.ProfileDisplayer;
import com.calrevel.utils.TransitionUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * Model for an user (following, follower and instruments for example)
 *
 */
@DatabaseTable
public class User implements ProfileDisplayer{

    /**
     * Compared case-insensitively against gender by isFemale and isMale, so "Female" also matches.
     */
    public static final String GENDER_FEMALE = "female";
    public static final String GENDER_MALE = "male";
    @SerializedName("avatar")
    @DatabaseField
    String avatarUrl;

    @DatabaseField
	String name;

    @SerializedName("first_name")
    @DatabaseField
	String firstName;

    @SerializedName("last_name")
    @DatabaseField
	String lastName;

    @DatabaseField
    int points;

    @SerializedName("resource_uri")
    @DatabaseField
	String resourceUri;

    @SerializedName("followers")
    @DatabaseField
	int followersCount;

    @SerializedName("following")
    @DatabaseField
	int followingCount;

    @SerializedName("scores")
    @DatabaseField
	int scoresCount;

    @SerializedName("songbooks")
    @DatabaseField
	int songbooksCount;

    @SerializedName("cover")
    @DatabaseField
	String coverUrl;

    /**
     * Boxed so a third state, unknown, can be kept apart from true and false; the parcel code
     * encodes it as -1.
     */
    @SerializedName("user_follow")
    @DatabaseField(canBeNull = true)
	Boolean followed;

    @DatabaseField
	String id;

    @DatabaseField
	String url;

    /**
     * Travels through parcels only; it is neither a database column nor saved to preferences.
     */
    boolean premium;

    /**
     * Like gender and birthday, not a database column; it is kept through parcels and through the
     * "/"-joined preference entry.
     */
    @SerializedName("instruments")
    ArrayList<InstrumentLevel> instrumentLevels;

    @SerializedName("gender")
    String gender;

    @SerializedName("birthday")
    Date birthday;

    /**
     * Row key OrmLite fills on insert; the server id stays in id.
     */
    @DatabaseField(columnName = "ormid", generatedId = true)
    long ormid; //Generated id for OrmLite

    public static final Parcelable.Creator<User> CREATOR = new Parcelable.Creator<User>() {
        @Override
        public User createFromParcel(Parcel in) {
            return new User(in);
        }

        @Override
        public User[] newArray(int size) {
            return new User[size];
        }
    };

    public User() {
    }

    /**
     * Foreign key to the owning response row; foreignAutoRefresh makes OrmLite load that row
     * whenever a User is read.
     */
    @DatabaseField(columnName = "topResponse", foreign = true, foreignAutoRefresh = true)
    TopResponse topResponse;

    /**
     * Reads fields in exactly the order writeToParcel writes them; adding a field to one without
     * the other shifts every later read.
     */
    public User(Parcel in) {
        avatarUrl = in.readString();
        name = in.readString();
        firstName = in.readString();
        lastName = in.readString();
        points = in.readInt();
        resourceUri = in.readString();
        followersCount = in.readInt();
        followingCount = in.readInt();
        scoresCount = in.readInt();
        songbooksCount = in.readInt();
        coverUrl = in.readString();
        // -1 stands for a null followed, so a negative value leaves followed null, 1 gives true
        // and 0 gives false.
        int i = in.readInt();
        if (i >= 0) {
            followed = i == 1;
        }
        id = in.readString();
        url = in.readString();
        premium = in.readInt() == 1;
        instrumentLevels = new ArrayList<InstrumentLevel>();
        in.readTypedList(instrumentLevels, InstrumentLevel.CREATOR);
        gender = in.readString();
        // writeToParcel stores -1 for a missing birthday, so only a positive time restores a Date.
        long l = in.readLong();
        if (l > 0) {
            birthday = new Date(l);
        }
    }

    public boolean isFemale() {
        return GENDER_FEMALE.equalsIgnoreCase(gender);
    }

    public boolean isMale() {
        return GENDER_MALE.equalsIgnoreCase(gender);
    }

    public Date getBirthday() {
        return birthday;
    }

    public ArrayList<InstrumentLevel> getInstrumentLevels() {
        return instrumentLevels;
    }

    /**
     * Creates the list on first use, so adding works on a user built with the empty constructor.
     */
    public void addInstrumentLevel(InstrumentLevel instrumentLevel) {
        if (instrumentLevels == null)
            instrumentLevels = new ArrayList<InstrumentLevel>();
        instrumentLevels.add(instrumentLevel);
    }

    public void removeInstrumentLevel(InstrumentLevel instrumentLevel) {
        if (instrumentLevels != null) {
            instrumentLevels.remove(instrumentLevel);
        }
    }

    public boolean hasInstruments() {
        return instrumentLevels != null && !instrumentLevels.isEmpty();
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setInstrumentLevels(ArrayList<InstrumentLevel> instrumentLevels) {
        this.instrumentLevels = instrumentLevels;
    }

    public boolean hasBirthday() {
        return birthday != null;
    }

    public void setBirthday(Date birthday) {
        this.birthday = birthday;
    }

    /**
     *
     * @return user's avatar url
     */
	public String getAvatarUrl() {
		return avatarUrl;
	}

    /**
     *
     * @return the most relevant name (ie, name if set, else first plus last name, else an empty string)
     */
	public String getName() {
        // Prefers name over the first and last name; with name empty, firstName "Ann" and lastName
        // null the result is "Ann " with a trailing space.
        if (!TextUtils.isEmpty(name)) {
            return name;
        } else if (!TextUtils.isEmpty(firstName)) {
            return firstName + " " + (TextUtils.isEmpty(lastName) ? "" : lastName);
        } else {
            return "";
        }
    }

    /**
     *
     * @return the user's points
     */
    public int getPoints() {
        return points;
    }

    /**
     *
     * @return the full cover url
     */
	public String getFullCoverUrl() {
        // Absolute URLs pass through, protocol-relative ones such as "//img/c.jpg" get "http:"
        // prepended, and any other value is treated as a path under the site base URL.
        if (coverUrl != null && coverUrl.startsWith("http")) {
            return coverUrl;
        } else if (coverUrl != null && coverUrl.startsWith("//")) {
            return "http:" + coverUrl;
        }
		return "https://www.sheetmusic.example" + coverUrl;
	}

    /**
     *
     * @return user's first name
     */
	public String getFirstName() {
		return firstName;
	}

    /**
     *
     * @return user's last name
     */
    public String getLastName() {
        return lastName;
    }

   /**
    * Only filled from a parcel; fromPreferences and the database leave it false.
    */
   public boolean isPremium() {
       return premium;
   }

    @Override
    public String getCountsLine(Context context) {
        Resources resources = context.getResources();
        // Each count of zero uses its own fixed string; otherwise the plural resource is chosen by
        // the count and the count is also the format argument. The three parts are joined with " |
        // ".
        return (scoresCount == 0 ? resources.getString(R.string.no_score) : resources.getQuantityString(R.plurals.scores, scoresCount, scoresCount)) + " | "
                + (followersCount == 0 ? resources.getString(R.string.no_follower) : resources.getQuantityString(R.plurals.followers, followersCount, followersCount)) + " | "
                + (followingCount == 0 ? resources.getString(R.string.no_following) : resources.getQuantityString(R.plurals.followings, followingCount, followingCount));
    }

    @Override
    public List<String> getTabTitles(Context context) {
        // The signed-in user gets an extra "My profile" tab in front of the shared titles, which
        // getPageKind accounts for by shifting positions.
        ArrayList<String> tabList = new ArrayList<String>();
        if (AuthHelper.isCurrentUser(context, this))
            tabList.add(context.getString(R.string.My_profile));
        List<String> titles = Arrays.asList(context.getResources().getStringArray(R.array.user_title_tabs));
        tabList.addAll(titles);
        return tabList;
    }

    @Override
    public int getTabCount(Context context) {
        // Must stay one higher for the current user, matching the extra tab added in getTabTitles.
        return AuthHelper.isCurrentUser(context, this) ? 5 : 4;
    }

    @Override
    public String getCoverUrl() {
        // The ProfileDisplayer getters give user data: getCoverUrl the full cover URL, getResourceUri
        // the resource URI, getTitle the full name, getFullAvatarUrl the avatar URL and getWebPageUrl
        // the profile page URL.
        return getFullCoverUrl();
    }

    @Override
    public String getResourceUri() {
        return resourceUri;
    }

    /**
     * get the first name / last name
     * @return user's first / last name or user's name if no first name
     */
    @Override
    public String getTitle() {
        // Unlike getName this prefers the first and last name and falls back to name, which may be
        // null.
        return !TextUtils.isEmpty(firstName) ? firstName + " " + (TextUtils.isEmpty(lastName) ? "" : lastName) : name;
    }

    @Override
    public String getFullAvatarUrl() {
        // Same rule as getFullCoverUrl, applied to the avatar.
        if (avatarUrl != null && avatarUrl.startsWith("http")) {
            return avatarUrl;
        } else if (avatarUrl != null && avatarUrl.startsWith("//")) {
            return "http:" + avatarUrl;
        }
        return "https://www.sheetmusic.example" + avatarUrl;
    }

    @Override
    public String getWebPageUrl() {
        // No fallback here: without a url the profile has no web page and null is returned.
        if (url == null)
            return null;
        return "https://www.sheetmusic.example" + url;
    }

    @Override
    public int getPageKind(Context context, int pos) {
        int pageKind;
        //At position 0, there is the home tab (profile). Don't count it if this is not the current user
        if (!AuthHelper.isCurrentUser(context, this)) {
            pos++;
        }

        switch (pos) {
            case 0:
                pageKind = 0;
                break;
            case 2:
                pageKind = 4;
                break;
            case 3:
                pageKind = 5;
                break;
            case 4:
                pageKind = 6;
                break;
            default:
                pageKind = 2;
                break;
        }
        return pageKind;
    }

    public boolean hasGender() {
        return !TextUtils.isEmpty(gender);
    }

    /**
     * Setter for the first name
     * @param firstName the new first name
     */
    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    /**
     * Setter for the last name
     * @param lastName the new last name
     */
    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public User(String id) {
        setId(id);
    }

    /**
     * Keeps resourceUri in step with id, so getUserId works on users built from an id. For
     * example, setId("42") gives "/api/v1.2/user/42/", from which getUserId returns "42".
     */
    public void setId(String id) {
        this.id = id;
        resourceUri = "/api/v1.2/user/" + id + "/";
    }

    public void setTopResponse(TopResponse topResponse) {
        this.topResponse = topResponse;
    }

    @Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(avatarUrl);
        dest.writeString(name);
        dest.writeString(firstName);
        dest.writeString(lastName);
        dest.writeInt(points);
        dest.writeString(resourceUri);
        dest.writeInt(followersCount);
        dest.writeInt(followingCount);
        dest.writeInt(scoresCount);
        dest.writeInt(songbooksCount);
        dest.writeString(coverUrl);
        // Tri-state boolean packed into an int: 1 true, 0 false, -1 null.
        if (followed != null) {
            dest.writeInt(followed ? 1 : 0);
        } else {
            dest.writeInt(-1);
        }
        dest.writeString(id);
        dest.writeString(url);
        dest.writeInt(premium ? 1 : 0);
        dest.writeTypedList(instrumentLevels);
        dest.writeString(gender);
        // -1 marks a missing birthday; the reader only accepts positive times.
        dest.writeLong(birthday == null ? -1 : birthday.getTime());
	}

    /**
     * Save the current user values to the preferences so any listener could retrieve its value (after login for example)
     * @param editor
     */
    public void saveToPreferences(SharedPreferences.Editor editor) {
        editor.putString("avatar", avatarUrl);
        editor.putString("name", name);
        editor.putString("firstName", firstName);
        editor.putString("lastName", lastName);
        editor.putInt("points", points);
        editor.putString("resUri", resourceUri);
        editor.putInt("followers", followersCount);
        editor.putInt("followings", followingCount);
        editor.putInt("scores", scoresCount);
        editor.putInt("songbook", songbooksCount);
        editor.putString("cover", coverUrl);
        editor.putString("id", id);
        editor.putString("gender", gender);
        // Without a birthday the key is removed, so no earlier value stays stored under it.
        if (birthday != null) {
            editor.putLong("birthday", birthday.getTime());
        } else {
            editor.remove("birthday");
        }
        if (instrumentLevels != null && !instrumentLevels.isEmpty()) {
            // Entries are joined with "/" and no trailing separator, so three levels give "a/b/c".
            // The key is removed for an empty list.
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < instrumentLevels.size(); i++) {
                InstrumentLevel instrumentLevel = instrumentLevels.get(i);
                builder.append(instrumentLevel.toPreferenceEntry());
                if (i < instrumentLevels.size() - 1) {
                    builder.append("/");
                }
            }
            editor.putString("instrumentLevels", builder.toString());
        } else {
            editor.remove("instrumentLevels");
        }
    }

    /**
     * Returns null when no resource URI is stored, which marks that no user was saved. Missing
     * strings default to empty, except gender, which stays null.
     */
    public static User fromPreferences(SharedPreferences preferences) {
        String resourceUri = preferences.getString("resUri", null);
        if (resourceUri != null) {
            User user = new User();
            user.resourceUri = resourceUri;
            user.avatarUrl = preferences.getString("avatar", "");
            user.name = preferences.getString("name", "");
            user.firstName = preferences.getString("firstName", "");
            user.lastName = preferences.getString("lastName", "");
            user.points = preferences.getInt("points", 0);
            user.resourceUri = preferences.getString("resUri", null);
            user.followersCount = preferences.getInt("followers", 0);
            user.followingCount = preferences.getInt("followings", 0);
            user.scoresCount = preferences.getInt("scores", 0);
            user.songbooksCount = preferences.getInt("songbook", 0);
            user.coverUrl = preferences.getString("cover", "");
            user.id = preferences.getString("id", "");
            user.gender = preferences.getString("gender", null);
            // -1 is the no-birthday default, matching the key saveToPreferences removes.
            long birthdayTime = preferences.getLong("birthday", -1);
            if (birthdayTime != -1) {
                user.birthday = new Date(birthdayTime);
            }
            user.instrumentLevels = InstrumentLevel.loadInstrumentLevels(preferences);
            return user;
        } else {
            return null;
        }
    }

    @Override
    public Uri getAppIndexUri() {
        // Uses getUserId, which can be null if resourceUri is empty.
        return Uri.parse("android-app://com.calrevel.bass/calrevel/profile/" + getUserId());
    }

    public String getUserId() {
        String id = null;
        if (!TextUtils.isEmpty(resourceUri)) {
            // String.split drops trailing empty strings, so "/api/v1.2/user/42/" splits to "",
            // "api", "v1.2", "user", "42" and the last part is the id.
            String[] split = resourceUri.split("/");
            if (split.length > 0)
                id = split[split.length - 1];
        }
        return id;
    }

    @Override
    public void setFollowed(boolean followed) {
        this.followed = followed;
    }

    @Override
    public Boolean isFollowed() {
        return followed;
    }

    /**
     * Does nothing unless context is an Activity, since the shared-element transition needs one;
     * the avatar view is the shared element named by the transition string.
     */
    public void openProfile(Context context, View avatar) {
        if (context instanceof Activity) {
            // The whole user is passed under the "profile" extra.
            Intent intent = new Intent(context, ProfileActivity.class).putExtra("profile", this);
            TransitionUtils.startWithTransition((Activity) context,
                    intent,
                    context.getString(R.string.transition_profile_avatar), avatar);
        }
    }
}
