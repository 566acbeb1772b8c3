/*
 * Copies the generated R.styleable values for CircularProgressBar into constants, so code in
 * com.calrevel.ui can use them without the app's R class.
 */
package com.calrevel.ui;

import com.calrevel.bass.R;

/**
 * The CircularProgressBar styleable and the indexes of its attributes.
 */
public final class CircularProgressBarStyleable {
    /**
     * The attribute array passed to obtainStyledAttributes; each index below points into it and
     * into the TypedArray it yields.
     */
    public static final int[] CircularProgressBar = R.styleable.CircularProgressBar;
    public static final int CircularProgressBar_cpb_color = R.styleable.CircularProgressBar_cpb_color;
    public static final int CircularProgressBar_cpb_colors = R.styleable.CircularProgressBar_cpb_colors;
    public static final int CircularProgressBar_cpb_max_sweep_angle = R.styleable.CircularProgressBar_cpb_max_sweep_angle;
    public static final int CircularProgressBar_cpb_min_sweep_angle = R.styleable.CircularProgressBar_cpb_min_sweep_angle;
    public static final int CircularProgressBar_cpb_rotation_speed = R.styleable.CircularProgressBar_cpb_rotation_speed;
    public static final int CircularProgressBar_cpb_stroke_width = R.styleable.CircularProgressBar_cpb_stroke_width;
    public static final int CircularProgressBar_cpb_sweep_speed = R.styleable.CircularProgressBar_cpb_sweep_speed;

    /**
     * Private so the holder is never instantiated; only its static constants are used.
     */
    private CircularProgressBarStyleable() {
    }
}
