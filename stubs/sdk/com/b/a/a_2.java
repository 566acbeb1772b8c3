// Stand-in for a tooltip library's builder (the obfuscated original isn't served): a tip popup pointing at a spot.
package com.b.a;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

/**
 * A tip shown over an activity: a content view in a coloured bubble whose arrow points at a spot
 * of the window, optionally over a tinted overlay. Set it up with the chained setters, show it
 * with a(), and take it away with b().
 */
public class a_2 {
    private final Activity activity;
    private View content;
    private int bubbleColor;
    private int[] point = {0, 0};
    private boolean below = true;
    private boolean overlay;
    private int overlayColor;
    private int arrowWidth;
    private int arrowHeight;
    private PopupWindow popup;

    public a_2(Activity activity) {
        this.activity = activity;
        arrowWidth = dp(16);
        arrowHeight = dp(16);
    }

    /** The view shown in the bubble. */
    public a_2 a(View content) {
        this.content = content;
        return this;
    }

    /** The colour of the bubble and its arrow. */
    public a_2 c(int color) {
        this.bubbleColor = color;
        return this;
    }

    /** The spot the arrow points at, as {x, y} in the window. */
    public a_2 a(int[] point) {
        this.point = point;
        return this;
    }

    /** Where the bubble sits: 1 below the spot, anything else above it. */
    public a_2 a(int side) {
        this.below = side == 1;
        return this;
    }

    /** Whether the rest of the window is tinted with the overlay colour while the tip shows. */
    public a_2 b(boolean overlay) {
        this.overlay = overlay;
        return this;
    }

    /** The overlay colour, drawn at half its opacity so the window stays visible under it. */
    public a_2 b(int color) {
        this.overlayColor = color;
        return this;
    }

    /** The arrow's width and height, in dp. */
    public a_2 a(int widthDp, int heightDp) {
        arrowWidth = dp(widthDp);
        arrowHeight = dp(heightDp);
        return this;
    }

    /** Shows the tip over the activity's window. It takes every touch until it is dismissed. */
    public a_2 a() {
        TipLayout layout = new TipLayout(activity);
        layout.addView(content, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        popup = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popup.showAtLocation(activity.getWindow().getDecorView(), Gravity.NO_GRAVITY, 0, 0);
        return this;
    }

    /** Dismisses the tip if it shows. */
    public void b() {
        if (popup != null && popup.isShowing()) {
            popup.dismiss();
        }
        popup = null;
    }

    private int dp(int value) {
        return Math.round(value * activity.getResources().getDisplayMetrics().density);
    }

    /** Lays the content out next to the spot and draws the overlay, bubble and arrow. */
    private class TipLayout extends FrameLayout {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Path arrow = new Path();

        TipLayout(Context context) {
            super(context);
            setWillNotDraw(false);
        }

        @Override
        protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
            int width = content.getMeasuredWidth();
            int height = content.getMeasuredHeight();
            int x = Math.max(0, Math.min(point[0] - width / 2, (right - left) - width));
            int y = below ? point[1] + arrowHeight : point[1] - arrowHeight - height;
            content.layout(x, y, x + width, y + height);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            if (overlay) {
                paint.setColor(overlayColor);
                paint.setAlpha(paint.getAlpha() / 2);
                canvas.drawPaint(paint);
            }
            paint.setColor(bubbleColor);
            canvas.drawRect(content.getLeft(), content.getTop(), content.getRight(), content.getBottom(), paint);
            int base = below ? content.getTop() : content.getBottom();
            arrow.rewind();
            arrow.moveTo(point[0] - arrowWidth / 2f, base);
            arrow.lineTo(point[0] + arrowWidth / 2f, base);
            arrow.lineTo(point[0], point[1]);
            arrow.close();
            canvas.drawPath(arrow, paint);
        }
    }
}
