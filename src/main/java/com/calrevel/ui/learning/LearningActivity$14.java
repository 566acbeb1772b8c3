/*
 * Runnable that creates a new spring from the shared SpringSystem each time it runs, attaches a
 * listener that scales the view, and sets end value 1.0 so the view animates to full size.
 */
package com.calrevel.ui.learning;

import android.view.View;

import com.facebook.rebound.Spring;
import com.facebook.rebound.SpringSystem;

class LearningActivity$14 implements Runnable {
    final LearningActivity activity;
    final SpringSystem springSystem;
    final View view;

    LearningActivity$14(LearningActivity activity, SpringSystem springSystem, View view) {
        this.activity = activity;
        this.springSystem = springSystem;
        this.view = view;
    }

    @Override
    public void run() {
        Spring spring = this.springSystem.createSpring();
        spring.addListener(new LearningActivity$14$1(this));
        spring.setEndValue(1.0d);
    }
}
