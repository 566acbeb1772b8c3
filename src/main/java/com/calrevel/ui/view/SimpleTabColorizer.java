/*
 * Supplies tab indicator colors from a fixed array, cycling by position, and also stores a divider
 * color array.
 */
package com.calrevel.ui.view;

class SimpleTabColorizer implements TabColorizer {
    private int[] indicatorColors;
    private int[] dividerColors;

    @Override
    public final int getIndicatorColor(int position) {
        // Modulo wraps positions past the end, so with two colors position 3 gets the second. A
        // zero-length array throws ArithmeticException.
        return indicatorColors[position % indicatorColors.length];
    }

    void setIndicatorColors(int... colors) {
        indicatorColors = colors;
    }

    void setDividerColors(int... colors) {
        dividerColors = colors;
    }
}
