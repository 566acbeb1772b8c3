package com.calrevel.ui.view;

/**
 * Supplies the indicator colors drawn in the tab strip.
 */
public interface TabColorizer {

    /**
     * @return return the color of the indicator used when {@code position} is selected.
     */
    int getIndicatorColor(int position);

}
