package com.calrevel;

import com.calrevel.bass.R;

/**
 * Styleables of the custom views. The views read their attributes by index, in the order that
 * res/values/attrs.xml declares them.
 */
public final class StyleableAttributes {
    public static final int[] CircularProgressBar = R.styleable.CircularProgressBar;
    public static final int[] InstrumentIconView = R.styleable.InstrumentIconView;
    public static final int[] TagViewGroup = R.styleable.TagViewGroup;

    private StyleableAttributes() {
    }
}
