/*
 * Wraps the loaded bitmap in a RoundedBitmapDrawable made circular with the target view's
 * resources, then sets it on an ImageView target. A bitmap loaded from the network then fades in
 * over 400 ms through RoundedFadeInBitmapDisplayer.fadeIn.
 */
package com.calrevel.utils.display;

import android.graphics.Bitmap;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;

import com.nostra13.universalimageloader.core.assist.LoadedFrom;
import com.nostra13.universalimageloader.core.display.BitmapDisplayer;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;

/**
 * Shows a user avatar cropped to a circle. An avatar fetched from the network fades in.
 */
public class AvatarBitmapDisplayer implements BitmapDisplayer {

    @Override
    public void display(Bitmap bitmap, ImageAware imageAware, LoadedFrom loadedFrom) {
        // A target that does not wrap an ImageView throws before any drawable is set.
        if (!(imageAware instanceof ImageViewAware)) {
            throw new IllegalArgumentException("ImageAware should wrap ImageView. ImageViewAware is expected.");
        }
        RoundedBitmapDrawable drawable = RoundedBitmapDrawableFactory.create(imageAware.getWrappedView().getResources(), bitmap);
        drawable.setCircular(true);
        imageAware.setImageDrawable(drawable);
        // Memory-cache and disk-cache hits show at once with no fade.
        if (loadedFrom == LoadedFrom.NETWORK) {
            RoundedFadeInBitmapDisplayer.fadeIn(imageAware.getWrappedView(), 400);
        }
    }
}
