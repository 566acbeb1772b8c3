/*
 * Carries a countdown's start and end ticks onto the main thread. There, run forwards them to the
 * manager's score view listener, but only if one is still set.
 */
package com.calrevel.ui.score;

class CountdownRunnable implements Runnable {
    final int tickStart;
    final int tickEnd;
    final JniScoreManager manager;

    CountdownRunnable(JniScoreManager manager, int tickStart, int tickEnd) {
        this.manager=manager;
        this.tickStart = tickStart;
        this.tickEnd = tickEnd;
    }

    @Override
    public void run() {
        if (manager.listener != null) {
            manager.listener.onCountdown(tickStart, tickEnd);
        }
    }
}
