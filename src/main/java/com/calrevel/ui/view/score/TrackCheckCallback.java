package com.calrevel.ui.view.score;

import com.calrevel.model.Track;

/**
 * Told when a track is picked alone, or checked or unchecked in a track list.
 */
public interface TrackCheckCallback {
    void onTrackSelected(Track track);

    void onTrackChecked(Track track, boolean selected);
}
