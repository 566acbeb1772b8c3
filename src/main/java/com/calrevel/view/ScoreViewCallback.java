package com.calrevel.view;

/**
 * Draws the notes of a note view onto the canvas object it hands over.
 */
public interface ScoreViewCallback {
    void readyToDrawNotes(Object canvas);
}
