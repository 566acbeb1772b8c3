/*
 * Shows an instrument image that an external callback paints into an offscreen bitmap.
 * onSizeChanged keeps a bitmap matching the view size. onDraw asks the listener to draw the
 * current instrument type into it and then copies it to the canvas. Nothing is drawn until both a
 * listener and a non-empty size exist.
 */
package com.calrevel.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

public class InstrumentView extends View {
    InstrumentViewCallback listener = null;
    Bitmap bitmap;

    public int getInstrumentType() {
        return instrumentType;
    }

    private int instrumentType = 0;

    public InstrumentView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float ASPECT_RATIO = (float) canvas.getWidth() / (float) canvas.getHeight();
        if (listener != null) {
            if (bitmap != null) {
                // The callback repaints the whole bitmap on every draw pass, using the current
                // instrument type.
                listener.drawInstrument(bitmap, instrumentType);
                canvas.drawBitmap(bitmap, 0, 0, null);
            }
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // The old bitmap is recycled before replacement, so a zero width or height leaves bitmap
        // null and onDraw draws nothing.
        super.onSizeChanged(w, h, oldw, oldh);
        if (bitmap != null) {
            bitmap.recycle();
            bitmap = null;
        }

        if (w > 0 && h > 0) {
            bitmap = Bitmap.createBitmap(w,
                    h, Bitmap.Config.ARGB_8888);
        }
    }

    /**
     * Type 0 calls readyToRemoveInstru on the listener, so a listener must be set before this
     * call. No redraw is requested here.
     */
    public void setInstrumentType(int instrumentType) {
        this.instrumentType = instrumentType;
        if (this.instrumentType == 0) {
            listener.readyToRemoveInstru();
        }
    }

    public void setInstrumentViewListener(InstrumentViewCallback listener) {
        this.listener = listener;
    }
}
