/*
 * Supplies a linear gradient shader whose endpoints are stored as fractions of the shape's size,
 * so each resize rebuilds the gradient to fit the new width and height.
 */
package com.calrevel.utils;

import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.drawable.ShapeDrawable;

final class GradientShaderFactory extends ShapeDrawable.ShaderFactory{

    final int[] colors;
    final float startX;
    final float startY;
    final float endX;
    final float endY;

    GradientShaderFactory(float startX, float startY, float endX, float endY, int[] colors) {
        super();
        this.startX = startX;
        this.startY = startY;
        this.endX = endX;
        this.endY = endY;
        this.colors = colors;
    }

    @Override
    public Shader resize(int width, int height) {
        // With startX 1 and endX 0 on a 200-pixel width, the gradient runs from x 200 back to x 0;
        // null positions space the colors evenly.
        LinearGradient lg = new LinearGradient(
                width * startX, height * startY,
                width * endX, height * endY,
                colors, null, Shader.TileMode.CLAMP);
        return lg;
    }
}
