/*
 * A ProgressBar that draws with a CircularProgressDrawable built from styled attributes. The
 * three-argument constructor reads the color, stroke width, sweep and rotation speeds, sweep-angle
 * limits and an optional color array, each falling back to a resource default. It passes them to a
 * CircularProgressBuilder and installs the result as both the indeterminate and the progress
 * drawable. setIndeterminate and setProgress then forward to that drawable.
 */
package com.calrevel.ui.view;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import com.calrevel.ui.AttrIds;
import com.calrevel.ui.CircularProgressBarStyleable;
import com.calrevel.ui.ColorIds;
import com.calrevel.ui.DimenRes;
import com.calrevel.ui.IntegerRes;
import com.calrevel.ui.StringRes;
import com.calrevel.ui.drawable.CircularProgressBuilder;
import com.calrevel.ui.drawable.CircularProgressDrawable;

public class CircularProgressBar extends ProgressBar {
    CircularProgressDrawable progressDrawable;

    public CircularProgressBar(Context context) {
        this(context, null);
    }

    public CircularProgressBar(Context context, AttributeSet attrs) {
        // Uses the cpbStyle theme attribute as the default style, so a theme can style every bar.
        this(context, attrs, AttrIds.cpbStyle);
    }

    public CircularProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // In the layout editor a default drawable is used and progressDrawable stays null, so both
        // overrides below do nothing there.
        if (isInEditMode()) {
            setIndeterminateDrawable(new CircularProgressBuilder(context).build());
        } else {
            Resources res = context.getResources();

            TypedArray a = context.obtainStyledAttributes(attrs, CircularProgressBarStyleable.CircularProgressBar, defStyle, 0);

            int color = a.getColor(CircularProgressBarStyleable.CircularProgressBar_cpb_color, res.getColor(ColorIds.cpb_default_color));
            float strokeWidth = a.getDimension(CircularProgressBarStyleable.CircularProgressBar_cpb_stroke_width, res.getDimension(DimenRes.cpb_default_stroke_width));
            // The speed defaults are stored as string resources and parsed with Float.parseFloat,
            // which throws NumberFormatException on a malformed value.
            float sweepSpeed = a.getFloat(CircularProgressBarStyleable.CircularProgressBar_cpb_sweep_speed, Float.parseFloat(res.getString(StringRes.cpb_default_sweep_speed)));
            float rotationSpeed = a.getFloat(CircularProgressBarStyleable.CircularProgressBar_cpb_rotation_speed, Float.parseFloat(res.getString(StringRes.cpb_default_rotation_speed)));
            int colorsId = a.getResourceId(CircularProgressBarStyleable.CircularProgressBar_cpb_colors, 0);
            int minSweepAngle = a.getInteger(CircularProgressBarStyleable.CircularProgressBar_cpb_min_sweep_angle, res.getInteger(IntegerRes.cpb_default_min_sweep_angle));
            int maxSweepAngle = a.getInteger(CircularProgressBarStyleable.CircularProgressBar_cpb_max_sweep_angle, res.getInteger(IntegerRes.cpb_default_max_sweep_angle));

            // The TypedArray is recycled once every value has been read and must not be used after
            // this.
            a.recycle();

            int colors[] = null;
            // A resource id of 0 means no cpb_colors attribute was given.
            if (colorsId != 0) {
                colors = res.getIntArray(colorsId);
            }

            CircularProgressBuilder builder = new CircularProgressBuilder(context)
                    .setSweepSpeed(sweepSpeed)
                    .setRotationSpeed(rotationSpeed)
                    .setStrokeWidth(strokeWidth)
                    .setMinSweepAngle(minSweepAngle)
                    .setMaxSweepAngle(maxSweepAngle);

            // A non-empty color array takes precedence over the single color; an empty or absent
            // array falls back to color.
            if (colors != null && colors.length > 0) {
                builder.setColors(colors);
            } else {
                builder.setColor(color);
            }

            progressDrawable = builder.build();

            setIndeterminateDrawable(progressDrawable);
            setProgressDrawable(progressDrawable);
        }

    }

    @Override
    public synchronized void setIndeterminate(boolean indeterminate) {
        super.setIndeterminate(indeterminate);
        // progressDrawable is null in edit mode and until the constructor assigns it, so the call
        // is guarded.
        if (progressDrawable != null) {
            // The drawable's auto-running flag follows the bar's indeterminate mode.
            progressDrawable.setAutoRunning(indeterminate);
        }
    }


    @Override
    public synchronized void setProgress(int progress) {
        // The value goes only to the drawable; ProgressBar's own setProgress is not called, so its
        // stored progress is left unchanged.
        if(progressDrawable!=null) {
            progressDrawable.setProgress(progress);
        }
    }
}
