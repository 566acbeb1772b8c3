/*
 * An artist record used in three ways: an OrmLite row, a Gson target for server JSON, and a
 * ProfileDisplayer that feeds a three-tab profile screen with titles, counts and image URLs. The
 * parcel form carries the name, image and cover paths, resource URI, mbid, four counts, the
 * three-state follow flag and url, but not topResponse or the generated ormid. The URL helpers
 * turn protocol-relative or site-relative paths into absolute ones.
 */
package com.calrevel.model;

import android.content.Context;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.calrevel.bass.R;
import com.calrevel.rest.response.TopResponse;
import com.calrevel.ui.displayer.ProfileDisplayer;

import java.util.Arrays;
import java.util.List;

/**
 * Artist row and profile data. The ProfileDisplayer getters return artist fields: isFollowed gives
 * followed, getResourceUri the resource URI, getTitle the name, getFullAvatarUrl the image URL and
 * getCoverUrl the cover URL.
 */
@DatabaseTable
public class Artist implements ProfileDisplayer {

    public static final Parcelable.Creator<Artist> CREATOR = new Parcelable.Creator<Artist>() {
        public Artist createFromParcel(Parcel in) {
            return new Artist(in);
        }

        public Artist[] newArray(int size) {
            return new Artist[size];
        }
    };
    @DatabaseField
    String name;
    @DatabaseField
    @SerializedName("image")
    String imageUrl;
    @DatabaseField
    @SerializedName("resource_uri")
    String resourceUri;
    @DatabaseField
    String mbid;
    @DatabaseField
    @SerializedName("followers")
    int followerCount;
    @DatabaseField
    @SerializedName("scores")
    int scoreCount;
    @DatabaseField
    @SerializedName("songs")
    int songsCount;
    @DatabaseField
    @SerializedName("chords")
    int chordsCount;
    /**
     * Nullable Boolean: null means the follow state is unknown, which is distinct from false.
     */
    @DatabaseField(canBeNull = true)
    @SerializedName("user_follow")
    Boolean followed;
    @DatabaseField
    @SerializedName("cover")
    String coverUrl;
    /**
     * Foreign key to the owning TopResponse row; foreignAutoRefresh loads that object when an
     * artist is read from the database.
     */
    @DatabaseField(columnName = "topResponse", foreign = true, foreignAutoRefresh = true)
    TopResponse topResponse;
    /**
     * Generated local key; name, resourceUri and mbid are plain columns, not keys.
     */
    @DatabaseField(generatedId = true)
    long ormid;
    String url;

    public Artist() {
    }

    @Override
    public int getPageKind(Context context, int position) {
        // Position 0 gives 1, position 2 gives 4, and position 1 or any other value gives 2; Java
        // matches case 2 by value even though it is written after default.
        switch (position) {
            case 0:
                return 1;
            case 1:
            default:
                return 2;
            case 2:
                return 4;
        }
    }

    Artist(Parcel in) {
        this.name = in.readString();
        this.imageUrl = in.readString();
        this.resourceUri = in.readString();
        this.mbid = in.readString();
        this.followerCount = in.readInt();
        this.scoreCount = in.readInt();
        this.songsCount = in.readInt();
        this.chordsCount = in.readInt();
        // A negative value marks a null followed, so followed stays null.
        int i = in.readInt();
        if (i >= 0) {
            this.followed = i == 1;
        }
        this.coverUrl = in.readString();
        this.url = in.readString();
    }

    @Override
    public Boolean isFollowed() {
        return followed;
    }

    @Override
    public String getCountsLine(Context context) {
        Resources resources = context.getResources();
        // Zero counts use a dedicated string instead of a plural; the result reads songs | scores
        // | chords | followers.
        String scoreCountStr = scoreCount == 0 ? resources.getString(R.string.no_score) : resources.getQuantityString(R.plurals.scores, scoreCount, scoreCount);
        String chordsCountStr = chordsCount == 0 ? resources.getString(R.string.no_chord) : resources.getQuantityString(R.plurals.chords, chordsCount, chordsCount);
        String followerStr = followerCount == 0 ? resources.getString(R.string.no_follower) : resources.getQuantityString(R.plurals.followers, followerCount, followerCount);
        String songCountStr = songsCount == 0 ? resources.getString(R.string.no_song) : resources.getQuantityString(R.plurals.songs, songsCount, songsCount);
        return songCountStr
                + " | " + scoreCountStr
                + " | " + chordsCountStr
                + " | " + followerStr;
    }

    public void setTopResponse(TopResponse topResponse) {
        this.topResponse = topResponse;
    }

    @Override
    public void setFollowed(boolean followed) {
        this.followed = followed;
    }

    public String getSlug() {
        String slug = null;
        if (!TextUtils.isEmpty(resourceUri)) {
            // Example: "/api/artist/foo/" splits to "", "api", "artist", "foo" because Java drops
            // trailing empty strings, giving "foo"; a resourceUri of "/" splits to an empty array
            // and yields null.
            String[] parts = resourceUri.split("/");
            if (parts.length > 0) {
                slug = parts[parts.length - 1];
            }
        }
        return slug;
    }

    @Override
    public List<String> getTabTitles(Context context) {
        return Arrays.asList(context.getResources().getStringArray(R.array.artist_title_tabs));
    }

    @Override
    public int getTabCount(Context context) {
        // Fixed at three, matching the three page kinds getPageKind returns for positions 0 to 2.
        return 3;
    }

    @Override
    public Uri getAppIndexUri() {
        // The app-index URI ends with the slug taken from resourceUri by getSlug.
        return Uri.parse("android-app://sheetmusic.example/sheetmusic/artist/" + getSlug());
    }

    @Override
    public String getWebPageUrl() {
        return url == null ? null : "https://www.sheetmusic.example" + url;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getName() {
        return name;
    }

    public String getFullImageUrl() {
        // Only protocol-relative values starting with "//" get "http:" in front; other values,
        // including null, come back unchanged.
        return imageUrl != null && imageUrl.startsWith("//") ? "http:" + imageUrl : imageUrl;
    }

    @Override
    public String getResourceUri() {
        return resourceUri;
    }

    public int getFollowerCount() {
        return followerCount;
    }

    public int getScoreCount() {
        return scoreCount;
    }

    public int getSongsCount() {
        return songsCount;
    }

    @Override
    public String getTitle() {
        return name;
    }

    @Override
    public String getFullAvatarUrl() {
        return getFullImageUrl();
    }

    @Override
    public String getCoverUrl() {
        return getFullCoverUrl();
    }

    public String getFullCoverUrl() {
        // Three cases, checked in order: values starting with "http" are kept, values starting
        // with "//" get "http:", and anything else is treated as a path on the site and gets its
        // base address in front.
        return coverUrl != null && coverUrl.startsWith("http") ? coverUrl : coverUrl != null && coverUrl.startsWith("//") ? "http:" + coverUrl : "https://www.sheetmusic.example" + coverUrl;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeString(this.imageUrl);
        dest.writeString(this.resourceUri);
        dest.writeString(this.mbid);
        dest.writeInt(this.followerCount);
        dest.writeInt(this.scoreCount);
        dest.writeInt(this.songsCount);
        dest.writeInt(this.chordsCount);
        // followed is written as 1, 0 or -1 for true, false or null, which the parcel constructor
        // decodes.
        if (this.followed != null) {
            dest.writeInt(this.followed ? 1 : 0);
        } else {
            dest.writeInt(-1);
        }
        dest.writeString(this.coverUrl);
        dest.writeString(this.url);
    }
}
