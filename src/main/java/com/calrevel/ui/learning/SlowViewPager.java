/*
 * A ViewPager whose page scroller is replaced by a SlowViewPagerScroller with a decelerating
 * interpolator, and whose touch paging can be switched off with setTouchable.
 */
package com.calrevel.ui.learning;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.DecelerateInterpolator;
import android.widget.Scroller;

import java.lang.reflect.Field;

public class SlowViewPager extends ViewPager {

    boolean touchable = true;

    public SlowViewPager(Context context) {
        super(context);
        installScroller();
    }

    public SlowViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        installScroller();
    }

    // Replaces ViewPager's private scroller through reflection
    private void installScroller() {
        try {
            // If the field is absent or cannot be set, the exception is swallowed and the pager
            // keeps its default scroller.
            Field scrollerField = ViewPager.class.getDeclaredField("mScroller");
            scrollerField.setAccessible(true);

            Scroller scroller = new SlowViewPagerScroller(this, getContext(), new DecelerateInterpolator());
            scrollerField.set(this, scroller);
        } catch (NoSuchFieldException |IllegalArgumentException |IllegalAccessException e) {
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // With touchable false both touch methods return false, so drags are neither intercepted
        // from children nor turn pages; the flag does not block paging from code.
        return touchable ? super.onInterceptTouchEvent(ev) : false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return touchable ? super.onTouchEvent(ev) : false;
    }

    public void setTouchable(boolean touchable) {
        this.touchable = touchable;
    }
}
