package com.calrevel.utils;

import android.os.Build;

/**
 * Tells which platform features the running Android version has.
 */
public final class VersionUtils {

    private VersionUtils() {
    }

    public static boolean isLollipopOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    public static boolean isLollipopOrAbove() {
        return isLollipopOrLater();
    }

    public static boolean hasLollipop() {
        return isLollipopOrLater();
    }

    /**
     * Translucent status bars came with KitKat.
     */
    public static boolean supportsTranslucentStatusBar() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }
}
