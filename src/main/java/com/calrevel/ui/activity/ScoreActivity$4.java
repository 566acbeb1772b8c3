/*
 * Handles the result of starting the YouTube player for one video. On failure it shows an error
 * toast, opens the recovery dialog when the error is user-recoverable, and closes the drag view.
 * On success it keeps the player in the activity, loads the video, and hides the fullscreen
 * button. It also switches to fullscreen on a phone in landscape, and makes the activity the
 * playback listener when the video is synchronized.
 */
package com.calrevel.ui.activity;

import android.content.res.Configuration;
import android.widget.Toast;

import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.calrevel.bass.R;
import com.calrevel.model.Video;
import com.calrevel.utils.DimensionUtils;

class ScoreActivity$4 implements YouTubePlayer.OnInitializedListener {
    ScoreActivity$4(ScoreActivity activity, Video video) {
        this.activity = activity;
        this.video = video;
    }
    final ScoreActivity activity;
    final Video video;


    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult errorReason) {
        Toast.makeText(activity, R.string.error_youtube, Toast.LENGTH_LONG).show();

        if (errorReason.isUserRecoverableError()) {
            // Request code 1 identifies this dialog's result when it comes back to the activity.
            errorReason.getErrorDialog(activity, 1).show();
        }
        activity.dragView.close();
    }


    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider,
                                        YouTubePlayer player, boolean wasRestored) {
        activity.action("video play");
        // The player is stored before use because other activity callbacks test youTubePlayer for
        // null to decide whether to act.
        activity.youTubePlayer = player;
        activity.youTubePlayer.loadVideo(video.getVideoId());
        activity.youTubePlayer.setShowFullscreenButton(false);

        if (DimensionUtils.isPhone(activity)
                && activity.getResources().getConfiguration().orientation ==
                Configuration.ORIENTATION_LANDSCAPE) {
            activity.youTubePlayer.setFullscreen(true);
        }
        if (video.isSynchronized()) {
            // Only synchronized videos report playback events to the activity; other videos play
            // without them.
            activity.youTubePlayer.setPlaybackEventListener(activity);
        }
    }
}
