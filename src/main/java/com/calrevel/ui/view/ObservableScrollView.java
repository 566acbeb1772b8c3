/*
 * Extends NestedScrollView to report flings and size changes. fling marks the view as flinging,
 * tells the FlingListener and posts a runnable. When that runnable runs from the UI thread's queue
 * and finds scrollState at 0, it clears the flag and reports onFlingFinished.
 */
package com.calrevel.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;

public class ObservableScrollView extends NestedScrollView {

    /**
     * Set only when a fling starts with a listener attached, so isFlinging stays false for flings
     * made without one.
     */
    boolean flinging;
    FlingListener flingListener;
    Runnable flingRunnable;
    private ScrollSizeListener sizeCallback;
    int scrollState;

    public ObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initFlingRunnable();
    }

    public ObservableScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initFlingRunnable();
    }

    public ObservableScrollView(Context context) {
        super(context);
        initFlingRunnable();
    }

    /**
     * Called by each constructor so the runnable exists before any fling posts it.
     */
    private void initFlingRunnable() {
        flingRunnable = new Runnable() {
            @Override
            public void run() {
                // 0 means the scroll is idle
                if (ObservableScrollView.this.scrollState == 0) {
                    flinging = false;

                    if (flingListener != null) {
                        flingListener.onFlingFinished();
                    }
                }
            }
        };
    }

    public boolean isFlinging() {
        return flinging;
    }

    @Override
    public void fling(int velocityY) {
        super.fling(velocityY);

        if (flingListener != null) {
            flinging = true;
            flingListener.onFling();
            // Posting defers the idle check until the queue reaches it, after the current event
            // has finished.
            post(flingRunnable);
        }
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        // Draws the scroll bars once more after super.draw, on top of everything the view has
        // drawn.
        onDrawScrollBars(canvas);
    }

    /**
     * Can return {@code null}.
     */
    public FlingListener getOnFlingListener() {
        return flingListener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (sizeCallback != null) {
            sizeCallback.onSizeChanged(w, h, oldw, oldh);
        }
    }

    public void setOnFlingListener(FlingListener flingListener) {
        this.flingListener = flingListener;
    }

    public void setSizeCallback(ScrollSizeListener sizeCallback) {
        this.sizeCallback = sizeCallback;
    }

}
