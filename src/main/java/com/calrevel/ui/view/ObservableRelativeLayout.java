/*
 * Relays nested scrolling through a RelativeLayout. As a nested-scroll parent it accepts vertical
 * scrolls started by a descendant. As a nested-scroll child it passes each pre-scroll, scroll,
 * pre-fling and fling it receives on to its own ancestors, with the horizontal part set to zero.
 * The two roles meet in onNestedScrollAccepted, which starts this view's own nested scroll, and
 * onStopNestedScroll, which ends it, so calls must follow the framework order of start, accept,
 * scroll events, stop. Size changes also go to an optional SizeChangeListener.
 */
package com.calrevel.ui.view;

import android.content.Context;
import android.support.v4.view.NestedScrollingChild;
import android.support.v4.view.NestedScrollingChildHelper;
import android.support.v4.view.NestedScrollingParent;
import android.support.v4.view.NestedScrollingParentHelper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

public class ObservableRelativeLayout extends RelativeLayout implements NestedScrollingChild, NestedScrollingParent {

    /**
     * Receives onScoreLayoutChanged after every size change; null means nobody is notified.
     */
    public SizeChangeListener sizeCallback;
    /**
     * Tracks the ancestor this view is nested-scrolling with; every child-side method delegates to
     * it.
     */
    NestedScrollingChildHelper nestedScrollingHelper;
    /**
     * Records the axes accepted from a descendant while it scrolls.
     */
    NestedScrollingParentHelper nestedScrollingParentHelper;

    public ObservableRelativeLayout(Context context) {
        super(context);
        init();
    }

    public ObservableRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ObservableRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Run by each constructor; nested scrolling is switched on here because the child helper's
     * start and dispatch calls do nothing and return false while it is disabled.
     */
    private void init() {
        nestedScrollingHelper = new NestedScrollingChildHelper(this);
        nestedScrollingParentHelper = new NestedScrollingParentHelper(this);

        nestedScrollingHelper.setNestedScrollingEnabled(true);
    }

    @Override
    public boolean dispatchNestedFling(float velocityX, float velocityY, boolean consumed) {
        return nestedScrollingHelper.dispatchNestedFling(velocityX, velocityY, consumed);
    }

    @Override
    public boolean dispatchNestedPreFling(float velocityX, float velocityY) {
        return nestedScrollingHelper.dispatchNestedPreFling(velocityX, velocityY);
    }

    @Override
    public boolean dispatchNestedPreScroll(int dx, int dy, int[] consumed, int[] offsetInWindow) {
        return nestedScrollingHelper.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow);
    }

    @Override
    public boolean dispatchNestedScroll(int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int[] offsetInWindow) {
        return nestedScrollingHelper.dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow);
    }

    @Override
    public boolean hasNestedScrollingParent() {
        return nestedScrollingHelper.hasNestedScrollingParent();
    }

    @Override
    public boolean isNestedScrollingEnabled() {
        return nestedScrollingHelper.isNestedScrollingEnabled();
    }

    /**
     * Only the vertical velocity is passed upward; the result says whether an ancestor consumed
     * the fling.
     */
    @Override
    public boolean onNestedFling(View target, float velocityX, float velocityY, boolean consumed) {
        return dispatchNestedFling(0, velocityY, consumed);
    }

    @Override
    public boolean onNestedPreFling(View target, float velocityX, float velocityY) {
        return dispatchNestedPreFling(0, velocityY);
    }

    @Override
    public void onNestedPreScroll(View target, int dx, int dy, int[] consumed) {
        // The descendant's consumed array goes straight to the ancestor, so whatever the ancestor
        // takes from dy is written where the descendant reads it; this view consumes nothing
        // itself.
        nestedScrollingHelper.dispatchNestedPreScroll(0, dy, consumed, null);
    }

    @Override
    public void onNestedScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
        dispatchNestedScroll(0, dyConsumed, 0, dyUnconsumed, null);
    }

    @Override
    public void onNestedScrollAccepted(View child, View target, int axes) {
        // Starting this view's own nested scroll here gives the later dispatch calls an ancestor
        // to reach; if none accepts, they return false.
        nestedScrollingParentHelper.onNestedScrollAccepted(child, target, axes);
        // 2: vertical scroll axis
        startNestedScroll(2);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (sizeCallback != null) {
            sizeCallback.onScoreLayoutChanged(w, h, oldw, oldh);
        }
    }

    /**
     * Mask test: axes 3 (both axes) is accepted, while axes 1 (horizontal only) is refused.
     */
    @Override
    public boolean onStartNestedScroll(View child, View target, int axes) {
        // only vertical nested scrolls are accepted
        return (axes & 2) != 0;
    }

    @Override
    public void onStopNestedScroll(View target) {
        // Clears the recorded axes, then ends this view's own nested scroll so the ancestor also
        // receives its stop.
        nestedScrollingParentHelper.onStopNestedScroll(target);
        stopNestedScroll();
    }

    @Override
    public void setNestedScrollingEnabled(boolean enabled) {
        nestedScrollingHelper.setNestedScrollingEnabled(enabled);
    }

    public void setSizeCallback(SizeChangeListener sizeCallback) {
        this.sizeCallback = sizeCallback;
    }

    @Override
    public boolean startNestedScroll(int axes) {
        return nestedScrollingHelper.startNestedScroll(axes);
    }

    @Override
    public void stopNestedScroll() {
        nestedScrollingHelper.stopNestedScroll();
    }

}
