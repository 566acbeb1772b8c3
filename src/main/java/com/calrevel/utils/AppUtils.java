package com.calrevel.utils;

import android.content.res.Resources;

/**
 * Facts about this build of the app and the device it runs on.
 */
public final class AppUtils {

    /**
     * This build is the bass edition: it offers one instrument only.
     */
    static final String FIXED_INSTRUMENT = "bass";

    private AppUtils() {
    }

    public static boolean hasFixedInstrument() {
        return FIXED_INSTRUMENT != null;
    }

    /**
     * Reads the device's own configuration, for callers without a context.
     */
    public static boolean isTablet() {
        return Resources.getSystem().getConfiguration().smallestScreenWidthDp >= DimensionUtils.TABLET_MIN_WIDTH_DP;
    }
}
