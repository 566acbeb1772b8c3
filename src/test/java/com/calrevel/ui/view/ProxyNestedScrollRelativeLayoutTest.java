/*
 * Checks that ProxyNestedScrollRelativeLayout passes a nested vertical scroll from its child
 * RecyclerView up to an outer NestedScrollView. The outer view is 500 px tall around 2000 px of
 * content, so it has room to scroll; the child starts, dispatches and stops a nested scroll, and
 * the test reads where the outer view ends up and whether the proxy still has a scrolling parent.
 */
package com.calrevel.ui.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ProxyNestedScrollRelativeLayoutTest {

    @Test
    public void handsTheChildsVerticalScrollOnToItsOwnParent() {
        Context context = RuntimeEnvironment.getApplication();
        NestedScrollView outer = new NestedScrollView(context);
        ProxyNestedScrollRelativeLayout proxy = new ProxyNestedScrollRelativeLayout(context);
        RecyclerView child = new RecyclerView(context);
        proxy.addView(child, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 2000));
        outer.addView(proxy, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 2000));
        // Exact specs fix the outer view at 400 by 500, leaving 1500 px of scroll range over the
        // 2000 px child.
        outer.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY));
        outer.layout(0, 0, 400, 500);

        // Succeeds only if some parent up the chain accepts the vertical axis.
        assertTrue(child.startNestedScroll(ViewCompat.SCROLL_AXIS_VERTICAL));
        assertTrue(proxy.hasNestedScrollingParent());
        // Arguments are consumed x and y, then unconsumed x and y: 0, 0, 30, 120; the outer view
        // scrolls by the 120 unconsumed vertical pixels and takes no horizontal scroll.
        child.dispatchNestedScroll(0, 0, 30, 120, null);
        assertEquals(120, outer.getScrollY());
        child.stopNestedScroll();
        // Stopping the child's scroll also ends the proxy's link to its parent.
        assertFalse(proxy.hasNestedScrollingParent());
    }
}
