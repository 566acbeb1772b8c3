/*
 * Horizontal row of tab title views that paints the selection underline and recolors the titles on
 * every draw. A page listener calls setScrollPosition with the current page and its fractional
 * scroll offset, and that call invalidates the view. onDraw then slides the underline between the
 * current and next tab by that offset and blends their indicator colors. Indicator colors come
 * from a custom TabColorizer if one is set, otherwise from a default colorizer seeded with a
 * single fixed color. Setting indicator or divider colors through this class drops the custom
 * colorizer. Every child must be a TextView.
 */
package com.calrevel.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrevel.ui.ColorIds;

class SlidingTabStrip extends LinearLayout {

    private final int bottomBorderThickness;
    private final Paint bottomBorderPaint;
    private final int bottomBorderColor;

    private final int selectedIndicatorThickness;
    private final Paint indicatorPaint;

    private final float dividerHeight;
    private final Paint dividerPaint;

    private final SimpleTabColorizer defaultColorizer;
    /**
     * Null unless set through setCustomTabColorizer; while it is null, onDraw uses
     * defaultColorizer.
     */
    private TabColorizer customColorizer;

    /**
     * Tab the underline starts from; together with selectionOffset (0 to 1) it places the
     * underline between this tab and the next.
     */
    private int selectedPosition;
    private float selectionOffset;

    /**
     * Zero means unset, and onDraw then falls back to the app's default colors.
     */
    int selectedTextColor;
    int unselectedTextColor;

    SlidingTabStrip(Context context) {
        this(context, null);
    }

    SlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        // LinearLayout skips onDraw by default; clearing this flag lets the underline and the text
        // colors be painted.
        setWillNotDraw(false);

        final float density = getResources().getDisplayMetrics().density;

        TypedValue outValue = new TypedValue();
        // Resolves the theme foreground color; the border and default divider colors reuse its RGB
        // with a low alpha.
        context.getTheme().resolveAttribute(android.R.attr.colorForeground, outValue, true);
        final int themeForegroundColor = outValue.data;

        bottomBorderColor = SlidingTabStrip.withAlpha(themeForegroundColor,
                (byte) 0x26);

        defaultColorizer = new SimpleTabColorizer();
        defaultColorizer.setIndicatorColors(0xFF33B5E5);
        defaultColorizer.setDividerColors(SlidingTabStrip.withAlpha(themeForegroundColor,
                (byte) 0x20));

        // Thicknesses are given in dp and truncated to pixels: at density 2.0 the border is 4 px
        // and the indicator 8 px.
        bottomBorderThickness = (int) (2 * density);
        bottomBorderPaint = new Paint();
        bottomBorderPaint.setColor(bottomBorderColor);

        selectedIndicatorThickness = (int) (4 * density);
        indicatorPaint = new Paint();

        // Fraction of the strip height used for dividers; onDraw clamps it to the range 0 to 1.
        dividerHeight = 0.5f;
        dividerPaint = new Paint();
        dividerPaint.setStrokeWidth((int) (1 * density));
    }

    /**
     * position is the page on the left of the visible pair, and positionOffset is its 0 to 1
     * progress toward the next page, as ViewPager scroll events report them.
     */
    void setScrollPosition(int position, float positionOffset) {
        selectedPosition = position;
        selectionOffset = positionOffset;
        invalidate();
    }

    void setCustomTabColorizer(TabColorizer customTabColorizer) {
        customColorizer = customTabColorizer;
        invalidate();
    }

    void setSelectedIndicatorColors(int... colors) {
        // Make sure that the custom colorizer is removed
        customColorizer = null;
        defaultColorizer.setIndicatorColors(colors);
        invalidate();
    }

    public void setSelectedTextColor(int selectedTextColor) {
        this.selectedTextColor = selectedTextColor;
    }

    public void setUnselectedTextColor(int unselectedTextColor) {
        this.unselectedTextColor = unselectedTextColor;
    }

    void setDividerColors(int... colors) {
        // Make sure that the custom colorizer is removed
        customColorizer = null;
        defaultColorizer.setDividerColors(colors);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        final int height = getHeight();
        final int childCount = getChildCount();
        // The fraction is clamped before scaling: at a height of 48 px, 0.5 gives 24 px.
        final int dividerHeightPx = (int) (Math.min(Math.max(0f, dividerHeight), 1f) * height);
        // The custom colorizer wins over the default; the color setters of this class set it to
        // null to bring the default back.
        final TabColorizer tabColorizer = customColorizer != null ? customColorizer : defaultColorizer;

        // Thick colored underline below the current selection
        if (childCount > 0) {
            // getChildAt returns null for an index out of range, so a stale selectedPosition draws
            // no underline.
            View selectedTitle = getChildAt(selectedPosition);
            if (selectedTitle != null) {
                int left = selectedTitle.getLeft();
                int right = selectedTitle.getRight();
                int color = tabColorizer.getIndicatorColor(selectedPosition);

                // Interpolates only while scrolling and only when a next tab exists; on the last
                // tab the underline stays put.
                if (selectionOffset > 0f && selectedPosition < (getChildCount() - 1)) {
                    int nextColor = tabColorizer.getIndicatorColor(selectedPosition + 1);
                    if (color != nextColor) {
                        // blendColors weights its first argument by the ratio, so the color moves
                        // toward the next tab's color as the offset grows; the result is fully
                        // opaque.
                        color = SlidingTabStrip.blendColors(nextColor, color, selectionOffset);
                    }

                    // Draw the selection partway between the tabs
                    View nextTitle = getChildAt(selectedPosition + 1);
                    // Both edges are interpolated linearly: with offset 0.25, left 0 and the next
                    // tab's left at 200, the new left is 50.
                    left = (int) (selectionOffset * nextTitle.getLeft() +
                            (1.0f - selectionOffset) * left);
                    right = (int) (selectionOffset * nextTitle.getRight() +
                            (1.0f - selectionOffset) * right);
                }

                indicatorPaint.setColor(color);
                // The underline runs along the bottom edge, selectedIndicatorThickness pixels
                // tall.
                canvas.drawRect(left, height - selectedIndicatorThickness, right,
                        height, indicatorPaint);
            }
        }

        for (int i = 0; i < childCount; i++) {
            // The cast throws if any child is not a TextView.
            final TextView tv = (TextView) getChildAt(i);
            int color;
            // A stored color of 0 counts as unset, so fully transparent black cannot be chosen as
            // a text color.
            int defaultSelection = selectedTextColor == 0 ? getResources().getColor(ColorIds.blue_calrevel) : selectedTextColor;
            int defaultUnseleced = unselectedTextColor == 0 ? getResources().getColor(ColorIds.blue_calrevel_alpha_strong) : unselectedTextColor;
            // Text color follows selectedPosition alone, so titles switch at once instead of
            // fading with the scroll offset.
            color = (i == selectedPosition) ? defaultSelection : defaultUnseleced;
            // set tab color
            tv.setTextColor(color);
        }
    }

    /**
     * Set the alpha value of the {@code color} to be the given {@code alpha} value.
     */
    private static int withAlpha(int color, byte alpha) {
        // The byte widens to int with its sign, so only alphas from 0x00 to 0x7F arrive unchanged;
        // both callers pass values in that range.
        return Color.argb(alpha, Color.red(color), Color.green(color), Color.blue(color));
    }

    /**
     * Blend {@code color1} and {@code color2} using the given ratio.
     *
     * @param ratio of which to blend. 1.0 will return {@code color1}, 0.5 will give an even blend,
     *              0.0 will return {@code color2}.
     */
    private static int blendColors(int color1, int color2, float ratio) {
        // Example: with ratio 0.25, a red of 200 in color1 and 0 in color2 gives 50. Channels are
        // truncated rather than rounded, and alpha is dropped.
        final float inverseRatio = 1f - ratio;
        float r = (Color.red(color1) * ratio) + (Color.red(color2) * inverseRatio);
        float g = (Color.green(color1) * ratio) + (Color.green(color2) * inverseRatio);
        float b = (Color.blue(color1) * ratio) + (Color.blue(color2) * inverseRatio);
        return Color.rgb((int) r, (int) g, (int) b);
    }
}
