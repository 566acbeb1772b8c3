/*
 * Draws a spinner: a stroked arc that rotates while its length alternates between a minimum and a
 * maximum sweep angle. When stopped and not in auto-running mode, it draws a static arc showing
 * progress out of 100 instead. start() launches an endless rotation animator and the grow
 * animator. GrowEndListener and ShrinkEndListener read and write this object's package-private
 * fields to chain grow into shrink and back, shifting baseAngle and the color at each switch.
 * stop() cancels every animator, and draw() computes the arc from rotation, baseAngle, sweepAngle,
 * sweeping and fadeAlpha.
 */
package com.calrevel.ui.drawable;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

public class CircularProgressDrawable extends Drawable implements Animatable {

    public static final Interpolator FADE_INTERPOLATOR = new LinearInterpolator();
    static final ArgbEvaluator ARGB_EVALUATOR = new ArgbEvaluator();
    static final Interpolator ROTATION_INTERPOLATOR = new LinearInterpolator();
    static final Interpolator SWEEP_INTERPOLATOR = new DecelerateInterpolator();

    int minSweepAngle;
    int maxSweepAngle;

    ValueAnimator growAnimator;
    ValueAnimator shrinkAnimator;

    int colorIndex;
    int[] colors;
    int currentColor;
    Paint paint;

    boolean sweeping;
    boolean cycleStarted;

    private boolean autoRunning;
    private final RectF arcBounds = new RectF();
    private float baseAngle = 0.0f;
    private float rotation = 0.0f;
    private float fadeAlpha = 1.0f;
    private int progress;
    private boolean running;
    private float sweepAngle;

    private float strokeWidth;
    private float rotationSpeed;
    private float sweepSpeed;
    private Interpolator sweepInterpolator;
    private Interpolator rotationInterpolator;
    private int maxProgress = 100;
    private int fixedSize = 0;

    private ValueAnimator rotationAnimator;
    private ValueAnimator fadeAnimator;


    CircularProgressDrawable(int[] colors, float strokeWidth, float sweepSpeed, float rotationSpeed,
                             int minSweepAngle, int maxSweepAngle, StrokeCap strokeCap, Interpolator rotationInterpolator,
                             Interpolator sweepInterpolator, int fixedSize) {


        this.sweepInterpolator = sweepInterpolator;
        this.rotationInterpolator = rotationInterpolator;


        this.strokeWidth = strokeWidth;

        this.colorIndex = 0;
        this.colors = colors;
        // Reads colors[0], so an empty array throws ArrayIndexOutOfBoundsException here and a null
        // array throws NullPointerException.
        this.currentColor = this.colors[0];
        this.sweepSpeed = sweepSpeed;
        this.rotationSpeed = rotationSpeed;
        this.minSweepAngle = minSweepAngle;
        this.maxSweepAngle = maxSweepAngle;

        this.paint = new Paint();
        this.paint.setAntiAlias(true);
        this.paint.setStyle(Paint.Style.STROKE);
        this.paint.setStrokeWidth(strokeWidth);
        // Only ROUNDED maps to a round cap; any other StrokeCap, null included, gives a butt cap.
        this.paint.setStrokeCap(strokeCap == StrokeCap.ROUNDED ? Paint.Cap.ROUND : Paint.Cap.BUTT);
        this.paint.setColor(colors[0]);

        this.fixedSize = fixedSize;

        this.setupAnimators();
    }

    final void setFadeAlpha(float fadeAlpha) {
        this.fadeAlpha = fadeAlpha;
        invalidateSelf();
    }

    private void beginCycle() {
        cycleStarted = true;
        this.paint.setColor(currentColor);
    }

    final void beginGrow() {
        sweeping = true;
        baseAngle += minSweepAngle;
    }

    final void beginShrink() {
        sweeping = false;
        baseAngle += (360 - maxSweepAngle);
    }

    @Override
    public void setAlpha(int i) {
        paint.setAlpha(i);
    }

    private void setupAnimators() {

        rotationAnimator = ValueAnimator.ofFloat(0, 360);
        rotationAnimator.setInterpolator(rotationInterpolator);
        // Durations scale inversely with speed. At speed 2 a full turn takes 1000 ms and each grow
        // or shrink takes 300 ms; at the default 1.0 they take 2000 ms and 600 ms.
        rotationAnimator.setDuration((long) (2000f / rotationSpeed));
        rotationAnimator.addUpdateListener(new RotationUpdateListener(this));
        rotationAnimator.setRepeatCount(ValueAnimator.INFINITE);
        rotationAnimator.setRepeatMode(ValueAnimator.RESTART);

        growAnimator = ValueAnimator.ofFloat(minSweepAngle, maxSweepAngle);
        growAnimator.setInterpolator(sweepInterpolator);
        growAnimator.setDuration((long) (600f / sweepSpeed));
        growAnimator.addUpdateListener(new GrowUpdateListener(this));
        growAnimator.addListener(new GrowEndListener(this));

        shrinkAnimator = ValueAnimator.ofFloat(maxSweepAngle, minSweepAngle);
        shrinkAnimator.setInterpolator(sweepInterpolator);
        shrinkAnimator.setDuration((long) (600f / sweepSpeed));
        shrinkAnimator.addUpdateListener(new ShrinkUpdateListener(this));
        shrinkAnimator.addListener(new ShrinkEndListener(this));

        fadeAnimator = ValueAnimator.ofFloat(1f, 0f);
        fadeAnimator.setInterpolator(FADE_INTERPOLATOR);
        fadeAnimator.setDuration(200);
        fadeAnimator.addUpdateListener(new FadeUpdateListener(this));
        fadeAnimator.addListener(new FadeEndListener(this));

    }

    private void cancelAnimators() {
        rotationAnimator.cancel();
        growAnimator.cancel();
        shrinkAnimator.cancel();
        fadeAnimator.cancel();
    }

    public void setRotation(float rotation) {
        this.rotation = rotation;
        invalidateSelf();
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidateSelf();
    }

    private void drawProgress(Canvas canvas) {
        // The static arc starts at 270 degrees, the top of the oval, and sweeps clockwise by
        // progress percent of a full turn, so progress 25 gives 90 degrees. Values above 100 are
        // not clamped.
        canvas.drawArc(arcBounds, 270,
                progress / 100f * 360, false, paint);
    }


    public void setAutoRunning(boolean autoRunning) {
        this.autoRunning = autoRunning;
        if (autoRunning)
            start();
        else
            stop();
    }

    public boolean isAutoRunning() {
        return this.autoRunning;
    }

    public void setSweepAngle(float sweepAngle) {
        this.sweepAngle = sweepAngle;
        invalidateSelf();
    }

    /**
     * @see Drawable#draw(android.graphics.Canvas)
     */
    @Override
    public void draw(Canvas canvas) {
        final boolean running = isRunning();

        // When stopped, an auto-running drawable draws nothing. Calling stop() directly while
        // autoRunning is true therefore leaves it blank.
        if (!running) {
            // Static progress arc only while not in auto-running mode
            if (!autoRunning) {
                drawProgress(canvas);
            }
            return;
        }


        // While growing, the start stays at rotation - baseAngle and the far end moves. While
        // shrinking, 360 - sweepAngle is added, so the far end stays at rotation - baseAngle + 360
        // and the start catches up. Example with min 20, max 300 and baseAngle 0: grow ends
        // drawing from rotation, beginShrink adds 60, and shrink starts at rotation - 60 + 60 =
        // rotation, so the arc does not jump.
        float startAngle = rotation - baseAngle;
        float sweepAngle = this.sweepAngle;
        if (!sweeping) {
            startAngle += (360 - sweepAngle);
        }

        // Java's float remainder keeps the sign of the dividend, so the angle can stay negative,
        // e.g. -80 when rotation is 0 and baseAngle is 80.
        startAngle %= 360;

        if (fadeAlpha < 1.0f) {
            // Example: a 200 degree sweep with fadeAlpha 0.25 becomes a 50 degree arc whose start
            // moves forward 150 degrees, so it still ends where the full arc ended.
            float adjust = (sweepAngle * fadeAlpha);
            startAngle = (sweepAngle - adjust + startAngle) % 360;
            sweepAngle = adjust;
        }

        canvas.drawArc(arcBounds, startAngle, sweepAngle, false, paint);
    }

    @Override
    public int getIntrinsicHeight() {
        // A fixedSize of 0, which the builder also produces for negative sizes, falls back to
        // Drawable's default of -1, meaning no intrinsic size.
        return fixedSize != 0 ? fixedSize : super.getIntrinsicHeight();
    }

    @Override
    public int getIntrinsicWidth() {
        return fixedSize != 0 ? fixedSize : super.getIntrinsicHeight();
    }

    /**
     * @see Drawable#getOpacity()
     */
    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    /**
     * @see Animatable#isRunning()
     */
    @Override
    public boolean isRunning() {
        return running;
    }

    /**
     * @see Drawable#onBoundsChange(android.graphics.Rect)
     */
    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        // The stroke is centered on the arc path, so each side is inset by half the stroke plus
        // half a pixel. Bounds 0..100 with stroke 8 give an arc rectangle of 4.5..95.5, which
        // keeps the stroke inside the bounds.
        arcBounds.left = bounds.left + strokeWidth / 2f + 0.5f;
        arcBounds.right = bounds.right - strokeWidth / 2f - 0.5f;
        arcBounds.top = bounds.top + strokeWidth / 2f + 0.5f;
        arcBounds.bottom = bounds.bottom - strokeWidth / 2f - 0.5f;
    }

    /**
     * @see Drawable#setColorFilter(ColorFilter)
     */
    @Override
    public void setColorFilter(ColorFilter cf) {
        paint.setColorFilter(cf);
    }

    /**
     * @see Animatable#start()
     */
    @Override
    public void start() {
        // The isRunning guard turns repeated start() calls into no-ops, so the animators are not
        // restarted and the cycle is not reset.
        if (!isRunning()) {
            running = true;
            beginCycle();
            rotationAnimator.start();
            growAnimator.start();
            invalidateSelf();
        }
    }

    /**
     * @see Animatable#stop()
     */
    @Override
    public void stop() {
        if (isRunning()) {
            running = false;
            cancelAnimators();
            invalidateSelf();
        }
    }

}
