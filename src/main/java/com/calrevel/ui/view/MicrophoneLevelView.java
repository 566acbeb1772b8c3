/*
 * Shows an input level from 0 to 100 as a filled circle inside a background circle, with expanding
 * rings when the level falls sharply. setLevel stores the clamped level, enlarges the view
 * slightly and requests a redraw; onDraw draws both circles, runs drawDrops and then saves the
 * level as previousLevel for the next comparison. Rings sit in drops keyed by their start time in
 * milliseconds and are aged by wall-clock time, so they only move when a redraw happens, such as
 * after setLevel.
 */
package com.calrevel.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.ImageView;

import com.calrevel.bass.R;
import com.calrevel.utils.DimensionUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

public class MicrophoneLevelView extends ImageView {

    Paint backgroundPaint;
    Paint levelPaint;
    int level = 0;
    RectF levelRect;
    Bitmap bitmap;
    Paint dropPaint;
    HashMap<Long, Integer> drops;
    int previousLevel;
    int dropColor;
    /**
     * Milliseconds per step of a ring's level: a ring starting at 60 reaches 100 after 400 ms and
     * is removed.
     */
    long dropInterval = 10;

    public MicrophoneLevelView(Context context) {
        super(context);
        initPaints();
    }

    public MicrophoneLevelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public MicrophoneLevelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
    }

    private void initPaints() {
        levelPaint = new Paint();
        levelPaint.setAntiAlias(true);
        levelPaint.setStyle(Paint.Style.FILL);
        levelPaint.setColor(ContextCompat.getColor(getContext(), R.color.blue_calrevel_dark));

        backgroundPaint = new Paint();
        backgroundPaint.setAntiAlias(true);
        backgroundPaint.setColor(ContextCompat.getColor(getContext(), R.color.blue_calrevel));
        backgroundPaint.setStyle(Paint.Style.FILL);

        dropPaint = new Paint();
        dropPaint.setAntiAlias(true);
        dropPaint.setColor(ContextCompat.getColor(getContext(), R.color.blue_calrevel_dark));
        dropPaint.setStyle(Paint.Style.STROKE);
        dropPaint.setStrokeWidth(DimensionUtils.dpToPx(2));
        drops = new HashMap<>();

        dropColor = ContextCompat.getColor(getContext(), R.color.blue_calrevel_dark);
    }

    private void drawDrops(Canvas canvas) {
        long now = new Date().getTime();
        // A sudden level drop starts a new expanding ring
        if (previousLevel > 10 && level < previousLevel - 10) {
            // Only drops from below 90 start a ring, and at most four rings run at once; two
            // starts in the same millisecond share one key.
            if (previousLevel < 90 && drops.size() < 4) {
                Log.e("launchTearDropWater", "oldLevel " + previousLevel + " level " + level);
                drops.put(now, previousLevel);
            }
        }
        ArrayList<Long> done = new ArrayList();
        for (Long time : drops.keySet()) {
            long elapsed = now - time;
            long progress = elapsed / dropInterval;
            int level = drops.get(time);
            if (level + progress >= 100) {
                done.add(time);
            } else {
                // The ring's level grows one step per dropInterval; its alpha is 255 up to level
                // 50 and then falls linearly, so 75 gives 128 and 100 gives 0.
                level = (int) (level + progress-1);
                int alpha = 255 - (int) (255 * ((level - 50) / 50.0f));
                if (alpha > 255) alpha = 255;
                if (alpha < 0) alpha = 0;
                int color = android.support.v4.graphics.ColorUtils.setAlphaComponent(dropColor, alpha);
                dropPaint.setColor(color);
                // The ring's radius is its level as a percentage of half the view's width.
                canvas.drawCircle(getWidth() / 2, getHeight() / 2, (level / 100.0f) * (getWidth() / 2), dropPaint);
            }
        }
        // Finished rings are removed after the loop, because removing from the HashMap while
        // iterating its keySet would throw ConcurrentModificationException.
        for (Long time : done) {
            drops.remove(time);
        }
        done.clear();
    }

    public int getLevel() {
        return level;
    }

    /**
     * The level circle's radius is the level's percentage of half the width, 40px for level 40 on
     * a 200px view; super.onDraw runs last, so the ImageView's drawable is painted on top.
     */
    protected void onDraw(Canvas canvas) {
        canvas.drawCircle(getWidth() / 2, getHeight() / 2, getWidth() / 2, backgroundPaint);
        canvas.drawCircle(getWidth() / 2, getHeight() / 2, (getWidth() / 2) * (level / 100.0f), levelPaint);
        drawDrops(canvas);
        previousLevel = level;
        super.onDraw(canvas);
    }

    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        levelRect = new RectF(0, getHeight() - (level / 100.0f) * getHeight(), getWidth(), getHeight());
        bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
    }

    public void setLevel(int level) {
        // The scale grows by 1/800 for each unit of the clamped level, so 100 gives 1.125.
        // postInvalidate allows calls from threads other than the UI thread.
        this.level = (level > 100 ? 100 : level);
        setScaleX((this.level / 800.0f) + 1);
        setScaleY((this.level / 800.0f) + 1);
        postInvalidate();
    }

}
