/*
 * Callbacks from the tempo panel: a new tempo value and a close request.
 */
package com.calrevel.ui.learning;

public interface TempoListener {
    void onTempoChanged(int tempo);
    void onClose();
}
