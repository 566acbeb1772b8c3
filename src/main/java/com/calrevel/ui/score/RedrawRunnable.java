/*
 * Posted after ORDER_FIND_SEGMENTS stores the segments. It tells the learning listener, on the
 * main thread, that segments were found.
 */
package com.calrevel.ui.score;

class RedrawRunnable implements Runnable {

    final JniScoreManager manager;

    RedrawRunnable(JniScoreManager manager) {
        this.manager=manager;
    }

    @Override
    public void run() {
        if (manager.learningListener != null) {
            manager.learningListener.onSegmentsFound();
        }
    }
}
