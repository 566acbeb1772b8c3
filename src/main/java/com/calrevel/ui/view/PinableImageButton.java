/*
 * An ImageButton that draws a red circular badge holding a count in its top right corner when
 * setPinCount has set a count above 0. initPaints builds the paints and a first badge rectangle.
 * onMeasure moves that rectangle inside the padding on each measure pass, and onDraw paints the
 * circle and centres the number in it.
 */
package com.calrevel.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.widget.ImageButton;

import com.calrevel.ui.ColorIds;
import com.calrevel.utils.DimensionUtils;

public class PinableImageButton extends ImageButton {

    RectF badgeBounds;
    Paint circlePaint;
    /**
     * Zero or a negative value hides the badge.
     */
    int pinCount = 0;
    int pinRadius;
    Paint textPaint;

    public PinableImageButton(Context context) {
        super(context);

        initPaints();
    }

    public PinableImageButton(Context context, AttributeSet attrs) {
        super(context, attrs);

        initPaints();
    }

    public PinableImageButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initPaints();
    }

    private void initPaints() {
        textPaint = new Paint();
        textPaint.setColor(Color.WHITE);
        // Raw pixels, not scaled by density.
        textPaint.setTextSize(28f);
        textPaint.setFakeBoldText(true);

        circlePaint = new Paint();
        circlePaint.setColor(ContextCompat.getColor(getContext(), ColorIds.red_calrevel));
        circlePaint.setStyle(Paint.Style.FILL);
        circlePaint.setAntiAlias(true);

        pinRadius = DimensionUtils.dpToPx(8);

        // The measured width is still 0 during construction, so this rectangle spans -2r to 0
        // until onMeasure repositions it.
        badgeBounds = new RectF(getMeasuredWidth() - pinRadius * 2, 0, getMeasuredWidth(), pinRadius * 2);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (pinCount > 0) {

            canvas.drawArc(badgeBounds, 0, 360, true, circlePaint);
            String pinCountText = "" + pinCount;
            float textWidth = textPaint.measureText(pinCountText, 0, pinCountText.length());
            Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
            // A baseline at the centre minus half of ascent plus descent centres the digits in the
            // circle.
            canvas.drawText(pinCountText, badgeBounds.centerX() - textWidth / 2, badgeBounds.centerY() - (fontMetrics.ascent + fontMetrics.descent) / 2, textPaint);
        }


    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Keeps the badge inside the padding: width 120, right padding 10 and a 16px radius give
        // left 78 and right 110.
        badgeBounds.left = getMeasuredWidth() - pinRadius * 2 - getPaddingRight();
        badgeBounds.top = getPaddingTop();
        badgeBounds.right = getMeasuredWidth() - getPaddingRight();
        badgeBounds.bottom = pinRadius * 2 + getPaddingTop();
    }

    public void setPinCount(int pinCount) {
        this.pinCount = pinCount;

        invalidate();
    }
}
