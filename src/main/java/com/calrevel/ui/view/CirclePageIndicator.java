/*
 * Draws a row or column of page dots for a ViewPager and keeps the filled dot in step with it.
 * setViewPager subscribes the view to the pager's page events. onPageScrolled and onPageSelected
 * store the page and its fractional offset, and onDraw places the filled dot that many spacings
 * from the first. The page count is read from the pager's adapter at each measure and draw. The
 * axis is fixed from an integer resource when the view is constructed.
 */
package com.calrevel.ui.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.calrevel.bass.R;
import com.calrevel.ui.DimenRes;
import com.calrevel.ui.IntegerRes;

/**
 * One circle per page of a ViewPager, the current page's circle filled. The filled circle slides
 * along while the pager scrolls.
 */
public class CirclePageIndicator extends View implements ViewPager.OnPageChangeListener {

    final float radius;
    final int orientation;
    /**
     * The light fill goes under every dot, strokePaint outlines each dot, and fillPaint draws the
     * single current one.
     */
    final Paint pagePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    ViewPager viewPager;
    /**
     * currentPage plus pageOffset gives the filled dot's place in dot spacings, so page 1 with
     * offset 0.5 puts it halfway between the second and third dots.
     */
    int currentPage;
    float pageOffset;

    public CirclePageIndicator(Context context) {
        this(context, null);
    }

    public CirclePageIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CirclePageIndicator(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        Resources res = getResources();
        radius = res.getDimension(DimenRes.default_circle_indicator_radius);
        orientation = res.getInteger(IntegerRes.default_circle_indicator_orientation);
        pagePaint.setStyle(Paint.Style.FILL);
        pagePaint.setColor(ContextCompat.getColor(context, R.color.gray_calrevel_light));
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(res.getDimension(DimenRes.default_circle_indicator_stroke_width));
        strokePaint.setColor(ContextCompat.getColor(context, R.color.gray_calrevel));
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(ContextCompat.getColor(context, R.color.blue_calrevel));
    }

    public void setViewPager(ViewPager viewPager) {
        // Unsubscribes from the former pager so that pager no longer moves this indicator.
        if (this.viewPager != null) {
            this.viewPager.removeOnPageChangeListener(this);
        }
        this.viewPager = viewPager;
        viewPager.addOnPageChangeListener(this);
        currentPage = viewPager.getCurrentItem();
        pageOffset = 0f;
        // The page count may have changed, so the view is measured again as well as redrawn.
        requestLayout();
        invalidate();
    }

    /**
     * Shows the page in the pager; needs setViewPager first.
     */
    public void setCurrentItem(int item) {
        viewPager.setCurrentItem(item);
        currentPage = item;
        pageOffset = 0f;
        invalidate();
    }

    int getPageCount() {
        return (viewPager == null || viewPager.getAdapter() == null) ? 0 : viewPager.getAdapter().getCount();
    }

    boolean isHorizontal() {
        return orientation == LinearLayout.HORIZONTAL;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = getPageCount();
        // With no pager or no adapter, nothing is drawn.
        if (count == 0) {
            return;
        }
        // Circles are one diameter apart, centred along the main axis of the view.
        float spacing = radius * 3;
        float length = isHorizontal() ? getWidth() : getHeight();
        float across = (isHorizontal() ? getHeight() : getWidth()) / 2f;
        // The first centre is placed so the row sits centred: a width of 200 with radius 10 and 3
        // pages gives spacing 30 and start (200 - 60) / 2 = 70, so the centres are 70, 100 and
        // 130.
        float start = (length - spacing * (count - 1)) / 2f;
        for (int i = 0; i < count; i++) {
            drawCircle(canvas, start + i * spacing, across, pagePaint);
            drawCircle(canvas, start + i * spacing, across, strokePaint);
        }
        // It is drawn last so it covers the outlined dots, and during a scroll it sits partway
        // between two of them.
        drawCircle(canvas, start + (currentPage + pageOffset) * spacing, across, fillPaint);
    }

    private void drawCircle(Canvas canvas, float along, float across, Paint paint) {
        if (isHorizontal()) {
            canvas.drawCircle(along, across, radius, paint);
        } else {
            canvas.drawCircle(across, along, radius, paint);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = getPageCount();
        // The main axis holds count diameters, one radius between neighbours and one diameter of
        // margin, so 3 pages with radius 10 give 60 + 20 + 20 = 100 px.
        int mainLength = (int) Math.ceil(count * 2 * radius + (count - 1) * radius + 2 * radius);
        int crossLength = (int) Math.ceil(4 * radius);
        int width = isHorizontal() ? mainLength : crossLength;
        int height = isHorizontal() ? crossLength : mainLength;
        // Padding is added before resolveSize, which then keeps to an exact or at-most size from
        // the parent.
        setMeasuredDimension(resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // positionOffset runs from 0 toward 1 as the next page slides in, so the dot glides
        // between positions.
        currentPage = position;
        pageOffset = positionOffset;
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        // Clearing the offset snaps the dot onto the chosen page.
        currentPage = position;
        pageOffset = 0f;
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
