/*
 * Hands the score's own tempo and the tempo stored for this score to the listener on the main
 * thread, as posted by onTempoInitialized.
 */
package com.calrevel.ui.score;

class TempoInitRunnable implements Runnable {
    final int tempo;
    final int lastTempo;
    final JniScoreManager manager;

    TempoInitRunnable(JniScoreManager manager, int tempo, int lastTempo) {
        this.manager=manager;
        this.tempo = tempo;
        this.lastTempo = lastTempo;
    }

    @Override
    public void run() {
        if (manager.listener != null) {
            manager.listener.onTempoInitialized(tempo, lastTempo);
        }
    }
}
