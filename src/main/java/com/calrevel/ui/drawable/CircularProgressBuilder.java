package com.calrevel.ui.drawable;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.animation.Interpolator;

import com.calrevel.ui.ColorIds;
import com.calrevel.ui.DimenRes;
import com.calrevel.ui.IntegerRes;

/**
 * Starts from resource defaults and builds a CircularProgressDrawable. The setters return this so
 * calls can be chained.
 */
public class CircularProgressBuilder {

    private float strokeWidth;
    private float sweepSpeed;
    private float rotationSpeed;
    private int[] colors;
    private int minSweepAngle;
    private int maxSweepAngle;
    private int size;

    private StrokeCap strokeCap;
    private Interpolator sweepInterpolator =
            CircularProgressDrawable.SWEEP_INTERPOLATOR;
    private Interpolator rotationInterpolator =
            CircularProgressDrawable.ROTATION_INTERPOLATOR;


    /**
     * Instantiates a new CircularProgressBuilder.
     *
     * @param context Used to resolve default resource values.
     */
    public CircularProgressBuilder(Context context) {
        this.initDefaults(context);
    }

    /**
     * Defaults are both speeds at 1.0, a single default color and rounded caps. size stays 0,
     * which means no fixed intrinsic size.
     */
    private void initDefaults(Context context) {
        this.strokeWidth = context.getResources().getDimension(
                DimenRes.cpb_default_stroke_width);
        this.sweepSpeed = 1.0f;
        this.rotationSpeed = 1.0f;
        this.colors = new int[]{ContextCompat.getColor(context, ColorIds.cpb_default_color)};
        this.minSweepAngle =
                context.getResources().getInteger(IntegerRes.cpb_default_min_sweep_angle);
        this.maxSweepAngle =
                context.getResources().getInteger(IntegerRes.cpb_default_max_sweep_angle);
        this.strokeCap = StrokeCap.ROUNDED;
    }

    /**
     * Constructs a new CircularProgressDrawable with the configured values.
     *
     * @return a new CircularProgressDrawable
     */
    public CircularProgressDrawable build() {
        // The colors array is passed on without copying. Changing the array given to setColors
        // after build also changes the colors the drawable cycles through.
        return new CircularProgressDrawable(
                this.colors,
                this.strokeWidth,
                this.sweepSpeed,
                this.rotationSpeed,
                this.minSweepAngle,
                this.maxSweepAngle,
                this.strokeCap,
                this.rotationInterpolator,
                this.sweepInterpolator,
                this.size);
    }

    /**
     * Sets the sweep speed multiplier for the animation.
     *
     * @param sweepSpeed the sweep speed multiplier
     * @return this instance
     */
    public CircularProgressBuilder setSweepSpeed(float sweepSpeed) {
        Checks.checkSpeed(sweepSpeed);
        this.sweepSpeed = sweepSpeed;
        return this;
    }

    /**
     * Sets the color for the progress indicator.
     *
     * @param color the color
     * @return this instance
     */
    public CircularProgressBuilder setColor(int color) {
        // Replaces the whole color list with a single entry.
        this.colors = new int[]{color};
        return this;
    }

    /**
     * Sets the colors for the progress indicator.
     * <p/>
     * For each sweep animation a different color will be chosen from the list of color values.
     *
     * @param colors the colors array
     * @return this instance
     */
    public CircularProgressBuilder setColors(int[] colors) {
        Checks.checkColors(colors);
        this.colors = colors;
        return this;
    }

    /**
     * Sets the rotation speed multiplier for the animation.
     *
     * @param rotationSpeed the rotation speed multiplier
     * @return this instance
     */
    public CircularProgressBuilder setRotationSpeed(float rotationSpeed) {
        Checks.checkSpeed(rotationSpeed);
        this.rotationSpeed = rotationSpeed;
        return this;
    }

    /**
     * Sets the minimum sweep angle for the animation cycle.
     *
     * @param minSweepAngle the minimum sweep angle
     * @return this instance
     */
    public CircularProgressBuilder setMinSweepAngle(int minSweepAngle) {
        Checks.checkAngle(minSweepAngle);
        this.minSweepAngle = minSweepAngle;
        return this;
    }

    /**
     * Sets the stroke width for the progress indicator.
     *
     * @param strokeWidth the stroke width
     * @return this instance
     */
    public CircularProgressBuilder setStrokeWidth(float strokeWidth) {
        Checks.checkPositive(strokeWidth, "StrokeWidth");
        this.strokeWidth = strokeWidth;
        return this;
    }


    /**
     * Sets the maximum sweep angle for the animation cycle.
     *
     * @param maxSweepAngle the maximum sweep angle
     * @return this instance
     */
    public CircularProgressBuilder setMaxSweepAngle(int maxSweepAngle) {
        Checks.checkAngle(maxSweepAngle);
        this.maxSweepAngle = maxSweepAngle;
        return this;
    }

    public CircularProgressBuilder setSize(int size) {
        // Negative sizes are clamped to 0, which the drawable treats as no fixed size.
        this.size = (size < 0) ? 0 : size;
        return this;
    }

}
