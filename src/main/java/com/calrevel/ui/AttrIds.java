package com.calrevel.ui;

import com.calrevel.bass.R;

/**
 * Attribute resource ids used by the generic views.
 */
public final class AttrIds {
    /** Theme attribute holding the default style of CircularProgressBar. */
    public static final int cpbStyle = R.attr.cpbStyle;

    private AttrIds() {
    }
}
