/*
 * Draws a bitmap in a margin-inset rounded rectangle, with a dark vignette toward the edges.
 * onBoundsChange fits the bitmap into the inset bounds and combines it with the vignette, and draw
 * just fills the rounded rectangle with that paint.
 */
package com.calrevel.utils.display;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.ComposeShader;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.RadialGradient;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

public class RoundedDrawable extends Drawable {
    protected final int margin;
    protected final float cornerRadius;

    /**
     * Empty until onBoundsChange runs, so draw paints nothing before the drawable has bounds.
     */
    protected final RectF bounds = new RectF();

    protected final RectF imageBounds;
    protected final Paint paint;
    protected final BitmapShader bitmapShader;

    public RoundedDrawable(Bitmap bitmap, int cornerRadius, int margin) {
        this.cornerRadius = cornerRadius;
        this.margin = margin;

        bitmapShader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);

        // The margin is cropped from each bitmap edge before the image is fitted.
        imageBounds = new RectF(margin, margin, bitmap.getWidth() - margin, bitmap.getHeight() - margin);

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setShader(bitmapShader);
    }

    @Override public void draw(Canvas canvas) {
        canvas.drawRoundRect(bounds, cornerRadius, cornerRadius, paint);
    }

    @Override public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override public void setColorFilter(ColorFilter cf) {
        paint.setColorFilter(cf);
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);

        this.bounds.set(margin, margin, (float)(bounds.width() - margin), (float)(bounds.height() - margin));

        Matrix shaderMatrix = new Matrix();
        // CENTER scales the bitmap uniformly and centers it, so when the aspect ratios differ, the
        // clamped edge pixels fill the leftover space.
        shaderMatrix.setRectToRect(imageBounds, this.bounds, Matrix.ScaleToFit.CENTER);
        bitmapShader.setLocalMatrix(shaderMatrix);

        float vPos = 0.7f;

        // The gradient stays clear up to 0.7 of the radius, then darkens to half-opaque black. Its
        // center is set at centerY / 0.7 so that the 0.7 y-scale below returns it to the true
        // center while flattening the circle: 100 by 100 bounds give radii of 65 across and 45.5
        // high.
        Shader rrs = new RadialGradient(this.bounds.centerX(), this.bounds.centerY() * 1f / vPos,
                this.bounds.centerX() * 1.3f,
                new int[]{0x00000000, 0x00000000, 0x7f000000},
                new float[]{0, vPos,  1f}, Shader.TileMode.CLAMP);

        Matrix m = new Matrix();
        m.setScale(1, vPos);
        rrs.setLocalMatrix(m);

        // SRC_OVER lays the vignette over the bitmap; this paint shader replaces the plain bitmap
        // shader set in the constructor.
        paint.setShader(new ComposeShader(bitmapShader, rrs, PorterDuff.Mode.SRC_OVER));
    }
}
