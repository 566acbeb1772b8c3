/*
 * Carries a hero tick onto the main thread and publishes it on the event bus as a HeroEvent. The
 * field x holds the number argument and y holds the current line.
 */
package com.calrevel.ui.score;

import com.calrevel.bus.EventBus;
import com.calrevel.events.HeroEvent;

class HeroTickRunnable implements Runnable {
    final int tick;
    final int x;
    final int y;
    final JniScoreManager manager;

    HeroTickRunnable(final JniScoreManager manager, int nTick, int number, int currentLine) {
        this.manager=manager;
        this.tick=nTick;
        this.x=number;
        this.y=currentLine;
    }

    @Override
    public void run() {
        EventBus.getInstance().post(new HeroEvent(tick, x, y));
    }
}
