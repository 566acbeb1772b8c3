/*
 * Image button that, on API 21 and above, clips itself to a circle once inflated; on earlier
 * versions it behaves like a plain ImageButton.
 */
package com.calrevel.ui.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Outline;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.ImageButton;

import com.calrevel.ui.DimenRes;

public class FloatingButton extends ImageButton {

    public FloatingButton(Context context) {
        super(context);
    }

    public FloatingButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FloatingButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    @TargetApi(21)
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setOutlineProvider(new ViewOutlineProvider() {
                @Override
                public void getOutline(View view, Outline outline) {
                    // The oval is sized from the floating_button_size dimension, not from the
                    // view's own width and height, so the circle fits the view only when its
                    // laid-out size equals that dimension.
                    int diameter = getResources().getDimensionPixelSize(DimenRes.floating_button_size);
                    outline.setOval(0, 0, diameter, diameter);
                }
            });
            // Clipping to the outline makes the oval cut the drawn content too, not only shape the
            // elevation shadow.
            setClipToOutline(true);
        }
    }
}
