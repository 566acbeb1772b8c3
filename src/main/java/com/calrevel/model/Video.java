package com.calrevel.model;

import com.google.gson.annotations.SerializedName;

/**
 * A YouTube video of a score. A synchronized video follows the score while it plays.
 */
public class Video {

    String title;
    String views;
    @SerializedName("image")
    String imageUrl;
    @SerializedName("video_id")
    String videoId;
    @SerializedName("synchronized")
    boolean isSynchronized;

    public String getTitle() {
        return title;
    }

    public String getViews() {
        return views;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getVideoId() {
        return videoId;
    }

    public boolean isSynchronized() {
        return isSynchronized;
    }
}
