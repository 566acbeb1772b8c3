/*
 * Replaces the ProgressBar's indeterminate drawable with one built by CircularProgressBuilder. In
 * the layout editor the builder's defaults are used; otherwise color, stroke width, sweep and
 * rotation speeds, an optional color array and the minimum and maximum sweep angles come from the
 * CircularProgressBar attributes, each falling back to a cpb_default resource.
 */
package com.calrevel.ui.view;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import com.calrevel.StyleableAttributes;
import com.calrevel.bass.R;
import com.calrevel.ui.drawable.CircularProgressBuilder;

public class JellyProgressBar extends ProgressBar {

	public JellyProgressBar(Context context) {
		this(context, null);
	}

	public JellyProgressBar(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public JellyProgressBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		CircularProgressBuilder builder;
		if (isInEditMode()) {
			// Default builder for the layout preview
			builder = new CircularProgressBuilder(context);
			setIndeterminateDrawable(builder.build());
		} else {
			Resources res = context.getResources();
			// Getting the values from the xml attributes
			TypedArray typedArray = context.obtainStyledAttributes(attrs, StyleableAttributes.CircularProgressBar, defStyle, 0);
			int color = typedArray.getColor(1, res.getColor(R.color.cpb_default_color));
			float strokeWidth = typedArray.getDimension(3, res.getDimension(R.dimen.cpb_default_stroke_width));
			// Both speed defaults are stored as string resources and parsed with Float.parseFloat,
			// which throws NumberFormatException if a string is not a number.
			float sweepSpeed = typedArray.getFloat(6, Float.parseFloat(res.getString(R.string.cpb_default_sweep_speed)));
			float rotationSpeed = typedArray.getFloat(7, Float.parseFloat(res.getString(R.string.cpb_default_rotation_speed)));
			// 0 means no color array was given, which the check below relies on.
			int colorsId = typedArray.getResourceId(2, 0);
			int minSweepAngle = typedArray.getInteger(4, res.getInteger(R.integer.cpb_default_min_sweep_angle));
			int maxSweepAngle = typedArray.getInteger(5, res.getInteger(R.integer.cpb_default_max_sweep_angle));
			typedArray.recycle();
			// Check if there is some colors
			int[] colors = null;
			// A non-empty color array wins over the single color; an empty array falls back to
			// that color.
			if (colorsId != 0) {
				colors = res.getIntArray(colorsId);
			}
			// Getting the builder
			builder = new CircularProgressBuilder(context).setSweepSpeed(sweepSpeed).setRotationSpeed(rotationSpeed).setStrokeWidth(strokeWidth).setMinSweepAngle(minSweepAngle).setMaxSweepAngle(maxSweepAngle);
			// Set the colors or the color
			if (colors != null && colors.length > 0) {
				builder.setColors(colors);
			} else {
				builder.setColor(color);
			}
			// Set the indeterminate drawable
			setIndeterminateDrawable(builder.build());
		}
	}

}
