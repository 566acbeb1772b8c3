package com.calrevel.utils;

import android.content.Context;
import android.widget.TextView;

import com.calrevel.bass.R;

import uk.co.chrisjenx.calligraphy.TypefaceUtils;

/**
 * Sets the app's display font, the one named by font_calrevel_jelly, on a text view. Other text
 * keeps the default font that Calligraphy applies.
 */
public final class FontUtils {

    private FontUtils() {
    }

    public static void applyFont(TextView textView) {
        Context context = textView.getContext();
        textView.setTypeface(TypefaceUtils.load(context.getAssets(), context.getString(R.string.font_calrevel_jelly)));
    }
}
