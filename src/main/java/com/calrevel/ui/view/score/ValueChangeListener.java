/*
 * Callback interface that passes a new integer value to a listener.
 */
package com.calrevel.ui.view.score;

public interface ValueChangeListener {
    public void onValueChanged(int newValue);
}
