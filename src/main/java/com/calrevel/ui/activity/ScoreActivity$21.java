/*
 * Dismisses the given overlay on any touch of the view it is attached to. Returning true consumes
 * the event, so the view's own touch handling never receives it.
 */
package com.calrevel.ui.activity;

import android.view.MotionEvent;
import android.view.View;

import com.overlay.widget.DismissCallback;

class ScoreActivity$21 implements View.OnTouchListener {
    ScoreActivity$21(ScoreActivity activity, DismissCallback touchHandler) {
        this.activity = activity;
        this.touchHandler = touchHandler;
    }

    final ScoreActivity activity;
    final DismissCallback touchHandler;


    @Override
    public boolean onTouch(View v, MotionEvent event) {
        touchHandler.dismiss();
        return true;
    }
}
