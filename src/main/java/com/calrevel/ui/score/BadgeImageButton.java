/*
 * An ImageButton that, in demo mode, paints a bold question mark over its normal image. Each
 * constructor builds the paint, with its color taken from the app's dark blue resource. setIsDemo
 * only stores the flag, so the mark appears or disappears at the next redraw.
 */
package com.calrevel.ui.score;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.widget.ImageButton;

import com.calrevel.bass.R;

/**
 * Image button with internal drawing
 */
public class BadgeImageButton extends ImageButton {

    private boolean isDemo = false;
    Paint demoPaint;

    public BadgeImageButton(Context context) {
        super(context);
        initPaint();
    }

    public BadgeImageButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public BadgeImageButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaint();
    }

    private void initPaint() {
        demoPaint = new Paint();
        demoPaint.setColor(ContextCompat.getColor(getContext(), R.color.blue_calrevel_dark));
        // Paint text size is in raw pixels, so 28 is not scaled for screen density.
        demoPaint.setTextSize(28);
        demoPaint.setFakeBoldText(true);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (isDemo) {
            // Drawn after the image so it sits on top, at the fixed pixel point x=50 with the
            // baseline at y=22.
            canvas.drawText("?",50, 22,demoPaint);
        }
    }

    public void setIsDemo(boolean isDemo) {
        this.isDemo = isDemo;
    }
}
