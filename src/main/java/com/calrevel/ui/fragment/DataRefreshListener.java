/*
 * A single callback with no arguments, telling an implementer that the data it shows has changed.
 */
package com.calrevel.ui.fragment;

public interface DataRefreshListener {
    void onDataChanged();
}
