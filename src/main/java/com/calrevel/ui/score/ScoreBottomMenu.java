/*
 * A RelativeLayout that holds the score screen's bottom control buttons. After inflation,
 * ButterKnife binds buttonContainer. On tablets, a configuration change resizes the container's
 * ImageButtons and the container's height to one dimension resource. It then sets pendingLayout,
 * so the next size change is forwarded once to the RegionListener.
 */
package com.calrevel.ui.score;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.calrevel.bass.R;
import com.calrevel.utils.DimensionUtils;

public class ScoreBottomMenu extends RelativeLayout {

    boolean pendingLayout;

    @Bind(R.id.buttonContainer)
    RelativeLayout buttonContainer;

    RegionListener listener;

    public ScoreBottomMenu(Context context) {
        super(context);
    }

    public ScoreBottomMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScoreBottomMenu(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Recurses depth-first, so children are resized before the container itself. Only ImageButtons
     * become square; other plain views are left alone. Each resized view's parent must use
     * RelativeLayout.LayoutParams for the cast to succeed.
     */
    private void resizeButtons(View view) {
        if (view instanceof ViewGroup) {
            ViewGroup vg = (ViewGroup)view;
            for (int i = 0; i < vg.getChildCount(); i++) {
                resizeButtons(vg.getChildAt(i));
            }
            if (vg == buttonContainer) {
                RelativeLayout.LayoutParams lp = (LayoutParams) view.getLayoutParams();
                // The container gets the new height only; its width is kept.
                lp.height = getResources().getDimensionPixelSize(R.dimen.score_button_control_size);
                view.setLayoutParams(lp);
            }
        } else if (view instanceof ImageButton) {
            RelativeLayout.LayoutParams lp = (LayoutParams) view.getLayoutParams();
            lp.width = getResources().getDimensionPixelSize(R.dimen.score_button_control_size);
            lp.height = getResources().getDimensionPixelSize(R.dimen.score_button_control_size);
            view.setLayoutParams(lp);
        }
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Phones skip both the resize and the flag.
        if (DimensionUtils.isTablet(getContext())) {
            resizeButtons(buttonContainer);
            pendingLayout = true;
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // buttonContainer stays null until inflation has finished.
        ButterKnife.bind(this);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // If no listener is set, the flag stays set and the next size change is reported instead.
        if (pendingLayout) {
            if (listener != null) {
                listener.onSizeChanged(w, h, oldw, oldh);
                pendingLayout = false;
            }
        }
    }

    public void setListener(RegionListener listener) {
        this.listener = listener;
    }
}
