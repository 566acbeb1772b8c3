/*
 * Linear layout whose y position follows a fraction of its own height, exposed as the yFraction
 * property so an animator can move it up from below. Each size change resets it to one full height
 * down.
 */
package com.calrevel.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class FractionalLinearLayout extends LinearLayout {

    private float yFraction;

    private int height;

    public FractionalLinearLayout(Context context) {
        super(context);
    }

    public FractionalLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public float getYFraction() {
        return yFraction;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        height = h;
        setY(height);
    }

    public void setYFraction(float yFraction) {
        this.yFraction = yFraction;
        // The position is height times one minus the fraction; for height 200 and fraction 0.25
        // that is 150. With no measured height yet the view is placed at y 0.
        final float translationX = height > 0 ? height - (height * yFraction) : 0;
        setY(translationX);
    }
}
