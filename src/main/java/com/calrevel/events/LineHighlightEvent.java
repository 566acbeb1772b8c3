package com.calrevel.events;

/**
 * The highlighted tick of a line: the line index and the tick's bounds in pixels.
 */
public class LineHighlightEvent {

    final int index;
    final int left;
    final int top;
    final int width;
    final int height;

    public LineHighlightEvent(int index, int left, int top, int width, int height) {
        this.index = index;
        this.left = left;
        this.top = top;
        this.width = width;
        this.height = height;
    }

    public int getIndex() {
        return index;
    }

    public int getLeft() {
        return left;
    }

    public int getTop() {
        return top;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
