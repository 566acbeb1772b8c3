/*
 * Callback interface with a single no-argument method for reporting an action.
 */
package com.calrevel.ui.view;

public interface ActionListener {
    void onAction();
}
