/*
 * Finishes a prepare on the main thread, but only while a score view listener is set. On the first
 * prepare it starts segment search. It then posts a BeatEvent, passes the line array and
 * first-time flag to the listener, and pushes the stored solo and mute flags. firstTime is cleared
 * last because that push reads it.
 */
package com.calrevel.ui.score;

import com.calrevel.bus.EventBus;
import com.calrevel.events.BeatEvent;

class PrepareFinishRunnable implements Runnable {
    final int[] array;
    final JniScoreManager manager;

    PrepareFinishRunnable(final JniScoreManager manager, int[] array) {
        this.manager=manager;
        this.array = array;
    }

    @Override
    public void run() {
        if (manager.listener != null) {
            if (manager.firstTime) {
                manager.findSegments();
            }
            EventBus.getInstance().post(new BeatEvent());
            manager.listener.onLinesUpdated(manager.firstTime, array);
            manager.initSoloAndMuteForFirstTime();
            manager.firstTime = false;
        }
    }
}
