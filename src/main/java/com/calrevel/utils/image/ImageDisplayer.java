/*
 * Sets a LogoOverlayDrawable, built from the stored context and the loaded bitmap, on whatever
 * target the image loader hands over.
 */
package com.calrevel.utils.image;

import android.content.Context;
import android.graphics.Bitmap;

import com.calrevel.ui.drawable.LogoOverlayDrawable;
import com.nostra13.universalimageloader.core.assist.LoadedFrom;
import com.nostra13.universalimageloader.core.display.BitmapDisplayer;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;

/**
 * Shows a video thumbnail with the video logo cut into it.
 */
public class ImageDisplayer implements BitmapDisplayer {

    final Context context;

    public ImageDisplayer(Context context) {
        this.context = context;
    }

    @Override
    public void display(Bitmap bitmap, ImageAware imageAware, LoadedFrom loadedFrom) {
        // There is no target check and no fade here: loadedFrom is ignored and any ImageAware
        // receives the drawable.
        imageAware.setImageDrawable(new LogoOverlayDrawable(context, bitmap));
    }
}
