package com.calrevel.events;

/**
 * One hero-mode tick for the line at position: the tick and the number that come with it are
 * handed on to the line's drawing listener.
 */
public class HeroEvent {

    final int content;
    final int extra;
    final int position;

    public HeroEvent(int content, int extra, int position) {
        this.content = content;
        this.extra = extra;
        this.position = position;
    }

    public int getContent() {
        return content;
    }

    public int getExtra() {
        return extra;
    }

    public int getPosition() {
        return position;
    }
}
