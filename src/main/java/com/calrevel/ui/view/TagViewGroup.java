/*
 * A ViewGroup that places its children left to right in rows, wrapping to a new row when the next
 * child would pass the right padding edge. onMeasure runs the same wrapping pass as onLayout to
 * work out the height, and always takes the full width it is offered. The gaps between children
 * and between rows come from two styleable dimensions that default to 4dp. cursorX and cursorY are
 * the layout cursor and are reset on each layout pass.
 */
package com.calrevel.ui.view;

import android.animation.LayoutTransition;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.calrevel.StyleableAttributes;
import com.calrevel.utils.DimensionUtils;

/**
 * Widget that displays children views wrapping them properly
 */
public class TagViewGroup extends ViewGroup {
    int verticalSpacing, horizontalSpacing, cursorX, cursorY;

    public TagViewGroup(Context context) {
        this(context, null);
    }

    public TagViewGroup(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @TargetApi(16)
    public TagViewGroup(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        TypedArray attributesRef = context.getTheme().obtainStyledAttributes(attrs, StyleableAttributes.TagViewGroup, 0, 0);
        try {
            // Index 0 of the TagViewGroup attributes is the vertical gap and index 1 the
            // horizontal gap. Both are rounded to whole pixels, and the array is recycled even if
            // reading fails.
            verticalSpacing = Math.round(attributesRef.getDimension(0, DimensionUtils.dpToPx(context, 4)));
            horizontalSpacing = Math.round(attributesRef.getDimension(1, DimensionUtils.dpToPx(context, 4)));
        } finally {
            attributesRef.recycle();
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            // Animate layout changes of the children
            getLayoutTransition().enableTransitionType(LayoutTransition.CHANGING);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left;
        int right;

        final int count = getChildCount();
        left = getPaddingLeft();
        // The right edge is local to this view: its width minus the right padding.
        right = r - l - getPaddingRight();

        cursorX = left;
        cursorY = getPaddingTop();

        int childWidth;
        int childHeight;
        for (int i = 0; i < count; i++) {
            final View child = getChildAt(i);
            childWidth = child.getMeasuredWidth();
            childHeight = child.getMeasuredHeight();

            // The spacing counts even for the first child in a row. With right 300, cursorX 200,
            // spacing 8 and a child 100 wide, 308 is greater than 300, so the child wraps. The row
            // advances by the current child's height.
            if (cursorX + horizontalSpacing + childWidth > right) {
                cursorX = left;
                cursorY += childHeight + verticalSpacing;
            }

            child.layout(cursorX, cursorY, cursorX + childWidth, cursorY + childHeight);
            // Spacing is added after every child, so the next child starts one gap to the right.
            cursorX = cursorX + childWidth + horizontalSpacing;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = getChildCount();

        int maxWidth = MeasureSpec.getSize(widthMeasureSpec);
        // With a size of 0 no wrapping can be computed, so the default ViewGroup measurement is
        // used instead.
        if (maxWidth == 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }

        int widthSize = 0;
        int heightSize = 0;

        int left = getPaddingLeft();
        int right = maxWidth - getPaddingRight();

        int top = getPaddingTop();

        int width = left;

        int height = 0;

        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            // Measures each child against this view's specs, minus padding, so a child wider than
            // the row is limited to the space available.
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int childWidth = child.getMeasuredWidth();
            // After the loop, height holds the last child's height and is used for the final row.
            height = child.getMeasuredHeight();

            if (width + horizontalSpacing + childWidth > right) {
                width = left;
                top += height + verticalSpacing;
            }

            width += childWidth + horizontalSpacing;
        }
        // For example, with zero padding, a gap of 4 and two rows of 40-high children, top is 44
        // and the height is 44 + 40 + 4 = 88. An empty group measures paddingTop + gap +
        // paddingBottom.
        heightSize = top + height + verticalSpacing + getPaddingBottom();
        widthSize = maxWidth;

        setMeasuredDimension(widthSize,  heightSize);
    }
}
