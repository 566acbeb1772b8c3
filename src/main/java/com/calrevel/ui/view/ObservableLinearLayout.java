/*
 * A LinearLayout that passes each size change to an optional SizeChangedListener after the
 * framework has handled it. The listener is a public field that setSizeCallback also sets; with
 * none set, the layout behaves as a plain LinearLayout.
 */
package com.calrevel.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class ObservableLinearLayout extends LinearLayout {
    public SizeChangedListener sizeCallback;

    public ObservableLinearLayout(Context context) {
        super(context);
    }

    public ObservableLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ObservableLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (sizeCallback != null) {
            sizeCallback.onSizeChanged(w, h, oldw, oldh);
        }
    }

    public void setSizeCallback(SizeChangedListener sizeCallback) {
        this.sizeCallback = sizeCallback;
    }
}
