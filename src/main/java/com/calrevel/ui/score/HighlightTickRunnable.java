/*
 * Delivers a line highlight on the main thread. The listener, when set, is told the row, and a
 * LineHighlightEvent is posted whether or not a listener exists.
 */
package com.calrevel.ui.score;

import com.calrevel.bus.EventBus;
import com.calrevel.events.LineHighlightEvent;

class HighlightTickRunnable implements Runnable {
    final int row;
    final float x,y,width,height;
    final JniScoreManager manager;

    HighlightTickRunnable(JniScoreManager manager,int line, float x, float y, float width, float height) {
        this.manager=manager;
        this.row=line;
        this.x=x;
        this.y=y;
        this.width=width;
        this.height=height;
    }

    @Override
    public void run() {
        if (manager.listener != null) {
            manager.listener.onTickLine(row);
        }
        // The float coordinates are truncated to int, not rounded, so 12.9 becomes 12.
        EventBus.getInstance().post(new LineHighlightEvent(row, (int) x, (int) y, (int) width, (int) height));
    }
}
