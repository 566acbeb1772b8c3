/*
 * Constants that give the generic views the app's colour resource ids from R.color; the private
 * constructor stops the class from being instantiated.
 */
package com.calrevel.ui;

import com.calrevel.bass.R;

/**
 * Colour resource ids used by the generic views.
 */
public final class ColorIds {
    public static final int blue_calrevel = R.color.blue_calrevel;
    public static final int blue_calrevel_alpha_strong = R.color.blue_calrevel_alpha_strong;
    public static final int cpb_default_color = R.color.cpb_default_color;
    public static final int red_calrevel = R.color.red_calrevel;

    private ColorIds() {
    }
}
