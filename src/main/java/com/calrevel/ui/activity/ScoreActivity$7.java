/*
 * Scales a view toward full size with a spring. It creates a new spring from the shared
 * SpringSystem, attaches a listener that mirrors the spring's value into the view's scale, and
 * then sets the target to 1.
 */
package com.calrevel.ui.activity;

import android.view.View;

import com.facebook.rebound.Spring;
import com.facebook.rebound.SpringSystem;

class ScoreActivity$7 implements Runnable {
    ScoreActivity$7(ScoreActivity activity, SpringSystem springSystem, View view) {
        this.activity = activity;
        this.springSystem = springSystem;
        this.view = view;
    }

    final ScoreActivity activity;
    final SpringSystem springSystem;
    final View view;


    @Override
    public void run() {
        Spring spring = springSystem.createSpring();

        // The listener is attached before the end value is set, so every update of the move toward
        // 1 reaches the view.
        spring.addListener(new ScoreActivity$7$1(this));

        spring.setEndValue(1);
    }
}
