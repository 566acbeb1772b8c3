/*
 * Receives an option's index, text and new selected state after a tap.
 */
package com.calrevel.ui.adapter;

public interface OnOptionSelectedListener {
    void onOptionSelected(int index, String title, boolean selected);
}
