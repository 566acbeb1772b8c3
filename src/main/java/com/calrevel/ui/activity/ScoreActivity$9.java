/*
 * Releases the YouTube player when it leaves fullscreen and does nothing on entering fullscreen.
 */
package com.calrevel.ui.activity;

import com.google.android.youtube.player.YouTubePlayer;

class ScoreActivity$9 implements YouTubePlayer.OnFullscreenListener {
    ScoreActivity$9(ScoreActivity activity) {
        this.activity = activity;
    }

    final ScoreActivity activity;


    @Override
    public void onFullscreen(boolean fullscreen) {
        if (!fullscreen) {
            // The listener is cleared first, so that leaving fullscreen triggers the release only
            // once for this player.
            activity.youTubePlayer.setOnFullscreenListener(null);
            activity.releaseYouTube();
        }
    }
}
