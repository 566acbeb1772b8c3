/*
 * Callback interface that hands a LineView, a bitmap and a width and height to a listener.
 */
package com.calrevel.ui.view.score;

import android.graphics.Bitmap;

public interface LineDrawListener {
    void onReadyToDraw(LineView lineView, Bitmap bitmap, int width, int height);
}
