package com.calrevel.ui;

import com.calrevel.bass.R;

/**
 * Drawable resource ids used by the drawables of ui.drawable.
 */
public final class DrawableRes {
    public static final int youtube_logo = R.drawable.youtube_logo;

    private DrawableRes() {
    }
}
