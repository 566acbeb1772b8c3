/*
 * Draws a circular progress ring with a centred percentage label. onSizeChanged fits the ring
 * inside the view. setLevel clamps the value, picks a colour between red, a fixed midpoint and
 * green, and redraws. animateLevel drives setLevel from 0 up to a target. onDraw relies on
 * arcBounds, which is first built in onSizeChanged.
 */
package com.calrevel.ui.view;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.calrevel.bass.R;
import com.calrevel.utils.DimensionUtils;

public class PercentageLearningView extends View {

    /**
     * Ring rectangle, inset from the view edges by half the stroke width.
     */
    RectF arcBounds;
    ArgbEvaluator colorEvaluator;
    int level;
    int strokeWidth;
    Paint textPaint;
    float textSize;
    private Paint progressPaint;
    private Paint trackPaint;

    public PercentageLearningView(Context context) {
        super(context);
        init(null, 0);
    }

    public PercentageLearningView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs, 0);
    }

    public PercentageLearningView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs, defStyle);
    }

    private void init(AttributeSet attrs, int defStyle) {
        colorEvaluator = new ArgbEvaluator();
        strokeWidth = DimensionUtils.dpToPx(3);
        trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        trackPaint.setStrokeWidth(strokeWidth);
        trackPaint.setStrokeCap(Paint.Cap.ROUND);
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setColor(ContextCompat.getColor(getContext(), R.color.gray_calrevel_light));

        progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(strokeWidth);
        progressPaint.setColor(Color.RED);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);

        // Reads android:textSize from the layout, falling back to 18dp when it is absent or the
        // view is built in code.
        if (attrs != null) {
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, new int[]{android.R.attr.textSize}, defStyle, 0);
            textSize = typedArray.getDimension(0, DimensionUtils.dpToPx(18));
            typedArray.recycle();
        } else {
            textSize = DimensionUtils.dpToPx(18);
        }

        textPaint = new Paint();
        textPaint.setColor(ContextCompat.getColor(getContext(), R.color.blue_calrevel_dark));
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(textSize);
        // The layout editor preview keeps the default typeface; on a device the font file named by
        // the string resource is loaded from assets.
        if (!isInEditMode()) {
            textPaint.setTypeface(Typeface.createFromAsset(getContext().getAssets(),    getContext().getString(R.string.font_calrevel_jelly)));
        }
    }

    public void animateLevel(int level, int delay) {
        // Targets above 100 are cut to 100 before the animation is built; lower values pass
        // through unchanged.
        if (level > 100) {
            level = 100;
        }
        ValueAnimator valueAnimator = ValueAnimator.ofInt(0, level);
        // Forwards each animated int to setLevel, which recolours the view and redraws it.
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setLevel((Integer) animation.getAnimatedValue());
            }
        });
        valueAnimator.setStartDelay(delay);
        // Duration grows with the target: level 60 gives 500 + 300 = 800 ms, and level 100 gives
        // 1000 ms.
        valueAnimator.setDuration((long) (500 + (level * 5)));
        valueAnimator.setInterpolator(new DecelerateInterpolator());
        valueAnimator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        float angle = 360 * ((float) level / 100);

        canvas.drawArc(arcBounds, 0, 360, false, trackPaint);
        // The full grey circle goes first, so the coloured arc is drawn over it; the arc starts at
        // -90 degrees, the top, and sweeps clockwise by level * 3.6 degrees.
        canvas.drawArc(arcBounds, -90, angle, false, progressPaint);

        String levelText = level + "%";
        float textWidth = textPaint.measureText(levelText, 0, levelText.length());
        // Centres the label: x subtracts half the measured width, and subtracting half of ascent
        // plus descent (ascent is negative) sets the baseline so the glyph box straddles the
        // ring's centre.
        canvas.drawText(levelText, arcBounds.centerX() - textWidth / 2, arcBounds.centerY() - textPaint.descent() / 2 - textPaint.ascent() / 2, textPaint);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Half a stroke plus half a pixel comes off each side so the round-capped stroke stays
        // inside the view; with a 6px stroke, a 100x100 view gives bounds from 3.5 to 96.5.
        arcBounds = new RectF(0 + strokeWidth / 2f + 0.5f, 0 + strokeWidth / 2f + 0.5f, w - strokeWidth / 2f - 0.5f, h - strokeWidth / 2f - 0.5f);
    }

    @SuppressLint("SetTextI18n")
    public void setLevel(int level) {
        // The colour branch below tests the unclamped argument, but the fractions use the clamped
        // field, so 150 is drawn as 100 in full green.
        this.level = level <= 100 ? level : 100;

        int red = ContextCompat.getColor(getContext(), R.color.red_calrevel);
        int green = ContextCompat.getColor(getContext(), R.color.calrevel_green);


        int argb;
        // Below 50 the colour runs from red to the midpoint, e.g. 25 gives fraction 0.5; from 50
        // up it runs from the midpoint to green, e.g. 75 gives (75 - 50) * 2 / 100 = 0.5.
        if (level < 50) {
            float percentage = ((float) this.level * 2) / 100;
            argb = (Integer) colorEvaluator.evaluate(percentage, red, 0xFFFF7E00);

        } else {
            float percentage = ((float) this.level - 50) * 2 / 100;
            argb = (Integer) colorEvaluator.evaluate(percentage, 0xFFFF7E00, green);
        }

        // Text and arc share the colour; the text keeps its initial blue only until the first
        // setLevel.
        textPaint.setColor(argb);
        progressPaint.setColor(argb);

        invalidate();
    }

}
