/*
 * Receives the list of videos for a score, or an error message.
 */
package com.calrevel.rest.api;

import com.calrevel.model.Video;

import java.util.ArrayList;

public interface VideoCallback {
    void onVideosLoaded(ArrayList<Video> videos);

    void onError(String message);
}
