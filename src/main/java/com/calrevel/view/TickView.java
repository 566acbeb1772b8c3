/*
 * Draws a single filled rectangle at caller-supplied coordinates. show() and hide() toggle it and
 * request a redraw.
 */
package com.calrevel.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class TickView extends View {
    private float left = 0, top = 0, height = 0, width = 0;
    Paint paint = new Paint();
    boolean visible;

    public TickView(Context context, AttributeSet attrs) {
        super(context, attrs);

        paint.setColor(0xffcc2828);

    }

    public void show() {
        visible = true;
        invalidate();
    }


    /**
     * The parameters come as height before width. No redraw is requested here, so new bounds
     * appear at the next show() or invalidate.
     */
    public void setBounds(float left, float top, float height, float width) {
        this.left = left;
        this.top = top;
        this.width = width;
        this.height = height;
    }

    public void hide() {
        visible = false;
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // With all bounds at their initial zero the rectangle is skipped even when visible.
        if (visible && (left > 0 || top > 0 || height > 0 || width > 0)) {
            canvas.drawRect(left, top, left + width, top + height, paint);
        }
    }
}
