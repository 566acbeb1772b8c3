/*
 * Keeps a checked flag and feeds it into the drawable state: a change refreshes the state, and
 * onCreateDrawableState adds state_checked while the flag is set. The plain Checkable setter and
 * toggle both go through the two-argument setter without animation.
 */
package com.calrevel.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Checkable;
import android.widget.FrameLayout;

/**
 * A FrameLayout with a checked state, which its background and children see as
 * android:state_checked.
 */
public class CheckableFrameLayout extends FrameLayout implements Checkable {

    private static final int[] CHECKED_STATE_SET = {android.R.attr.state_checked};

    private boolean checked;

    public CheckableFrameLayout(Context context) {
        super(context);
    }

    public CheckableFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CheckableFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void setChecked(boolean checked) {
        setChecked(checked, false);
    }

    /**
     * Without animation, the drawables jump straight to the new state instead of running their
     * state transition.
     */
    public void setChecked(boolean checked, boolean allowAnimate) {
        // Setting the value the view already has returns early, so no state refresh or jump
        // happens.
        if (this.checked == checked) {
            return;
        }
        this.checked = checked;
        refreshDrawableState();
        if (!allowAnimate) {
            jumpDrawablesToCurrentState();
        }
    }

    @Override
    public void toggle() {
        setChecked(!checked);
    }

    @Override
    protected int[] onCreateDrawableState(int extraSpace) {
        // One extra slot is requested so that mergeDrawableStates has room for the single checked
        // state.
        final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
        if (checked) {
            mergeDrawableStates(drawableState, CHECKED_STATE_SET);
        }
        return drawableState;
    }
}
