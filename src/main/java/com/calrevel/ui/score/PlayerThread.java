/*
 * Runs startNativePlayer at maximum thread priority, away from the caller. startOrPausePlayer and
 * release join it before starting another player or tearing down.
 */
package com.calrevel.ui.score;

class PlayerThread extends Thread {
    final JniScoreManager manager;

    PlayerThread(JniScoreManager manager) {
        super();
        this.manager=manager;
    }

    @Override
    public void run() {
        setPriority(Thread.MAX_PRIORITY);
        manager.startNativePlayer(manager.nativeId);
    }
}
