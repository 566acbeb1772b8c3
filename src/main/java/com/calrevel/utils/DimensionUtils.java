package com.calrevel.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Converts density-independent pixels to pixels and tells the kind of screen the app runs on.
 */
public final class DimensionUtils {

    /**
     * The smallest width, in dp, from which a screen counts as a tablet.
     */
    static final int TABLET_MIN_WIDTH_DP = 600;

    private DimensionUtils() {
    }

    /**
     * Rounds to the nearest pixel: 2 dp at density 1.5 gives 3 px.
     */
    private static int dpToPx(DisplayMetrics metrics, float dp) {
        return Math.round(dp * metrics.density);
    }

    public static int dpToPx(Context context, float dp) {
        return dpToPx(context.getResources().getDisplayMetrics(), dp);
    }

    /**
     * Uses the density of the device's screen, for callers without a context.
     */
    public static int dpToPx(float dp) {
        return dpToPx(Resources.getSystem().getDisplayMetrics(), dp);
    }

    public static int toPixels(float dp) {
        return dpToPx(dp);
    }

    public static boolean isTablet(Context context) {
        return context.getResources().getConfiguration().smallestScreenWidthDp >= TABLET_MIN_WIDTH_DP;
    }

    public static boolean isPhone(Context context) {
        return !isTablet(context);
    }

    public static boolean isLandscape(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    public static void showKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    public static void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
