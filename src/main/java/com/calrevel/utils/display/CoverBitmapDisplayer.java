package com.calrevel.utils.display;

/**
 * Shows a score cover with rounded corners and a margin, both in pixels, as RoundedBitmapDisplayer
 * does.
 */
public class CoverBitmapDisplayer extends RoundedBitmapDisplayer {

    public CoverBitmapDisplayer(int cornerRadiusPixels, int marginPixels) {
        super(cornerRadiusPixels, marginPixels);
    }
}
