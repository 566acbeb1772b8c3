package com.calrevel.ui.view.adapterItem;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * Recolours the views counter so it stays readable over the card image. Text and icon are dark
 * while loading, and white once the image loads or fails.
 */
class ScoreGridItemView$1 implements ImageLoadingListener {

    final ScoreGridItemView gridItem;
    final int textColor;
    final Drawable startDrawable;
    final Drawable finishDrawable;

    ScoreGridItemView$1(ScoreGridItemView gridItem, int color, Drawable startDrawable, Drawable finishDrawable) {
        this.gridItem = gridItem;
        this.textColor = color;
        this.startDrawable = startDrawable;
        this.finishDrawable = finishDrawable;
    }

    public void onLoadingStarted(String imageUri, View view) {
        this.gridItem.textViewVisibility.setTextColor(this.textColor);
        this.gridItem.textViewVisibility.setCompoundDrawablesWithIntrinsicBounds(this.startDrawable, null, null, null);
    }

    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        // -1 is the ARGB value 0xFFFFFFFF, opaque white.
        this.gridItem.textViewVisibility.setTextColor(-1);
        this.gridItem.textViewVisibility.setCompoundDrawablesWithIntrinsicBounds(this.finishDrawable, null, null, null);
    }

    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        this.gridItem.textViewVisibility.setTextColor(-1);
        this.gridItem.textViewVisibility.setCompoundDrawablesWithIntrinsicBounds(this.finishDrawable, null, null, null);
    }

    /**
     * A cancelled load leaves the loading colours in place until the next load starts.
     */
    public void onLoadingCancelled(String imageUri, View view) {
    }
}
