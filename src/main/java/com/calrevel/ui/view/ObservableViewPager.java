/*
 * A ViewPager that, after its own size handling, passes each size change and itself to an optional
 * ViewPagerSizeListener, so one listener can tell several pagers apart.
 */
package com.calrevel.ui.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

public class ObservableViewPager extends ViewPager {

    /**
     * Null means no notification is made.
     */
    ViewPagerSizeListener sizeCallback;

    public ObservableViewPager(Context context) {
        super(context);
    }

    public ObservableViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (sizeCallback != null) {
            sizeCallback.onSizeChanged(this, w, h, oldw, oldh);
        }
    }

    public void setSizeCallback(ViewPagerSizeListener sizeCallback) {
        this.sizeCallback = sizeCallback;
    }

}
