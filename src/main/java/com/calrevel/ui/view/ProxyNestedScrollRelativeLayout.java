/*
 * A RelativeLayout that stands between a nested-scrolling descendant and its own nested-scrolling
 * ancestors, acting both as a parent and as a child so that vertical scrolling passes through it.
 * As a parent it accepts only scrolls that include the vertical axis, then starts its own nested
 * scroll upward. Pre-scroll, scroll and fling events from below are passed to the ancestors with
 * their horizontal parts set to zero. A stop ends both roles. The child-side methods delegate to a
 * NestedScrollingChildHelper, which each constructor creates through initHelpers before any event
 * can arrive.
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

public class ProxyNestedScrollRelativeLayout extends RelativeLayout implements NestedScrollingChild, NestedScrollingParent {
    NestedScrollingChildHelper scrollingChildHelper;
    NestedScrollingParentHelper nestedScrollParentHelper;

    public ProxyNestedScrollRelativeLayout(Context context) {
        super(context);
        initHelpers();
    }

    public ProxyNestedScrollRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initHelpers();
    }

    public ProxyNestedScrollRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initHelpers();
    }

    private void initHelpers() {
        scrollingChildHelper = new NestedScrollingChildHelper(this);
        nestedScrollParentHelper = new NestedScrollingParentHelper(this);
        // Enabled from the start; setNestedScrollingEnabled below re-enables it whatever is
        // passed, so the pass-through cannot be switched off.
        scrollingChildHelper.setNestedScrollingEnabled(true);
    }

    @Override
    public boolean dispatchNestedFling(float velocityX, float velocityY, boolean consumed) {
        return scrollingChildHelper.dispatchNestedFling(velocityX, velocityY, consumed);
    }

    @Override
    public boolean dispatchNestedPreFling(float velocityX, float velocityY) {
        return scrollingChildHelper.dispatchNestedPreFling(velocityX, velocityY);
    }

    @Override
    public boolean dispatchNestedPreScroll(int dx, int dy, int[] consumed, int[] offsetInWindow) {
        return scrollingChildHelper.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow);
    }

    @Override
    public boolean dispatchNestedScroll(int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int[] offsetInWindow) {
        return scrollingChildHelper.dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow);
    }

    @Override
    public boolean hasNestedScrollingParent() {
        return scrollingChildHelper.hasNestedScrollingParent();
    }

    @Override
    public boolean isNestedScrollingEnabled() {
        return scrollingChildHelper.isNestedScrollingEnabled();
    }

    @Override
    public boolean onNestedFling(View target, float velocityX, float velocityY, boolean consumed) {
        // Drops the horizontal velocity and returns whether an ancestor consumed the fling.
        return dispatchNestedFling(0, velocityY, consumed);
    }

    @Override
    public boolean onNestedPreFling(View target, float velocityX, float velocityY) {
        return dispatchNestedPreFling(0, velocityY);
    }

    @Override
    public void onNestedPreScroll(View target, int dx, int dy, int[] consumed) {
        // The descendant's consumed array is filled with what the ancestors take, so the
        // descendant scrolls only the remainder; no window offset is reported.
        scrollingChildHelper.dispatchNestedPreScroll(0, dy, consumed, null);
    }

    @Override
    public void onNestedScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
        // Only the vertical consumed and unconsumed distances go upward; horizontal values are
        // sent as 0.
        dispatchNestedScroll(0, dyConsumed, 0, dyUnconsumed, null);
    }

    @Override
    public void onNestedScrollAccepted(View child, View target, int axes) {
        nestedScrollParentHelper.onNestedScrollAccepted(child, target, axes);
        // 2: vertical scroll axis
        startNestedScroll(2);
    }

    @Override
    public boolean onStartNestedScroll(View child, View target, int axes) {
        // For example, axes 3 (both axes) is accepted, while axes 1 (horizontal only) is refused.
        return (axes & 2) != 0;
    }

    @Override
    public void onStopNestedScroll(View target) {
        // Clears the parent-side state first, then ends the scroll that was started upward in
        // onNestedScrollAccepted.
        nestedScrollParentHelper.onStopNestedScroll(target);
        stopNestedScroll();
    }

    @Override
    public void setNestedScrollingEnabled(boolean enabled) {
        scrollingChildHelper.setNestedScrollingEnabled(true);
    }

    @Override
    public boolean startNestedScroll(int axes) {
        return scrollingChildHelper.startNestedScroll(axes);
    }

    @Override
    public void stopNestedScroll() {
        scrollingChildHelper.stopNestedScroll();
    }
}
