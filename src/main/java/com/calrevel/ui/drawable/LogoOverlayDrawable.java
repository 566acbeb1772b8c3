/*
 * Draws a content bitmap composited with a logo bitmap, both stretched to the drawable's bounds.
 * The constructor decodes the logo from a drawable resource and sizes the initial bounds to the
 * content bitmap; onBoundsChange replaces those bounds once the host sets real ones. draw() paints
 * the logo with a CLEAR transfer mode and then the content with DST_OVER. Alpha, color filter,
 * filtering and dither settings affect only the content's paint, and the intrinsic size is the
 * content bitmap's size.
 */
package com.calrevel.ui.drawable;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import com.calrevel.ui.DrawableRes;

public class LogoOverlayDrawable extends Drawable {

    private final Paint clearPaint;
    private final Paint overlayPaint;
    Context context;
    private final Bitmap content;
    Bitmap logo;
    RectF bounds;

    public LogoOverlayDrawable(Context context, Bitmap bitmap) {
        this.content = bitmap;
        this.context = context;
        this.logo = BitmapFactory.decodeResource(context.getResources(), DrawableRes.youtube_logo);
        this.clearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        // The initial bounds match the content's own size, so draw works before any setBounds
        // call. A null bitmap throws NullPointerException here.
        this.bounds = new RectF(0, 0, this.content.getWidth(), this.content.getHeight());
        this.overlayPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.overlayPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OVER));
    }

    @Override
    public void draw(Canvas canvas) {
        // CLEAR writes transparent pixels wherever it draws, whatever the logo's colors. DST_OVER
        // in the next call places the content beneath what is already on the canvas, so the order
        // of these two calls decides the result.
        canvas.drawBitmap(logo, null, bounds, clearPaint);
        canvas.drawBitmap(content, null, bounds, overlayPaint);
    }

    @Override
    public void setAlpha(int alpha) {
        // Skips the invalidate when the alpha is unchanged.
        if (overlayPaint.getAlpha() != alpha) {
            overlayPaint.setAlpha(alpha);
            invalidateSelf();
        }
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        this.overlayPaint.setColorFilter(cf);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        this.bounds = new RectF(bounds.left, bounds.top, bounds.right, bounds.bottom);
    }

    @Override
    public void setFilterBitmap(boolean filter) {
        this.overlayPaint.setFilterBitmap(filter);
        invalidateSelf();
    }

    /**
     * @see android.graphics.drawable.Drawable#setDither(boolean)
     */
    @Override
    public void setDither(boolean dither) {
        overlayPaint.setDither(dither);
        invalidateSelf();
    }

    @Override
    public int getIntrinsicHeight() {
        return content.getHeight();
    }

    @Override
    public int getIntrinsicWidth() {
        return content.getWidth();
    }
}
