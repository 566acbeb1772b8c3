/*
 * Forwards the playing line from onProgressUpdated to the listener on the main thread, skipping it
 * once the listener is cleared.
 */
package com.calrevel.ui.score;

class ProgressRunnable implements Runnable {
    final int line;
    final JniScoreManager manager;

    ProgressRunnable(final JniScoreManager manager, int line) {
        this.manager=manager;
        this.line = line;
    }

    @Override
    public void run() {
        if (manager.listener != null) {
            manager.listener.onPlaybackLine(line);
        }
    }
}
