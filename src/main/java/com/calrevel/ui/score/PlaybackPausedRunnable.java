/*
 * Posted by onPlayerStopCallback after playing is cleared. It tells the listener, if one is still
 * set, that playback paused.
 */
package com.calrevel.ui.score;

class PlaybackPausedRunnable implements Runnable {
    final JniScoreManager manager;

    PlaybackPausedRunnable(final JniScoreManager manager) {
        this.manager=manager;
    }

    @Override
    public void run() {
        if (manager.listener != null) {
            manager.listener.onPlaybackPaused();
        }
    }
}
