/*
 * Universal Image Loader displayer that shows a bitmap as a RoundedDrawable and fades the view in
 * when animate is set. Constructors that leave out the margin or radius keep them at 0, giving
 * square corners with no inset.
 */
package com.calrevel.utils.display;

import android.graphics.Bitmap;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.DecelerateInterpolator;

import com.nostra13.universalimageloader.core.assist.LoadedFrom;
import com.nostra13.universalimageloader.core.display.BitmapDisplayer;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;

public class RoundedFadeInBitmapDisplayer implements BitmapDisplayer {
    int margin;
    int cornerRadius;

    boolean animate = false;

    public RoundedFadeInBitmapDisplayer(int margin, int cornerRadius){
        this.margin = margin;
        this.cornerRadius = cornerRadius;
    }

    public RoundedFadeInBitmapDisplayer(boolean animate) {
        this.animate = animate;
    }

    public RoundedFadeInBitmapDisplayer(int margin, int cornerRadius, boolean animate){
        this.margin = margin;
        this.cornerRadius = cornerRadius;
        this.animate = animate;
    }

    public RoundedFadeInBitmapDisplayer() {
    }

    /**
     * Animates alpha from 0 to 1 over the given time on a decelerating curve; a null view is
     * skipped.
     */
    public static void fadeIn(View view, int durationMillis) {
        if (view != null) {
            AlphaAnimation animation = new AlphaAnimation(0, 1);
            animation.setDuration(durationMillis);
            animation.setInterpolator(new DecelerateInterpolator());
            view.startAnimation(animation);
        }
    }

    @Override
    public void display(Bitmap bitmap, ImageAware imageAware, LoadedFrom loadedFrom) {
        // Only ImageView-backed targets are accepted; any other target throws
        // IllegalArgumentException.
        if (!(imageAware instanceof ImageViewAware)) {
            throw new IllegalArgumentException("ImageAware should wrap ImageView. ImageViewAware is expected.");
        }

        imageAware.setImageDrawable(new RoundedDrawable(bitmap, cornerRadius, margin));

        if (animate) {
            // Runs a 400 ms fade on the wrapped view; fadeIn does nothing if that view is null.
            fadeIn(imageAware.getWrappedView(), 400);
        }
    }
}
