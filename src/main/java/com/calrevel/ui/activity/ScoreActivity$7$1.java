/*
 * Copies the spring's current value into both scale axes of the owner's view on every update, so
 * the view scales evenly in both directions, and any overshoot of the spring shows as a scale
 * above 1.
 */
package com.calrevel.ui.activity;

import com.facebook.rebound.SimpleSpringListener;
import com.facebook.rebound.Spring;

class ScoreActivity$7$1 extends SimpleSpringListener {
    ScoreActivity$7$1(ScoreActivity$7 o) {
        owner = o;
    }
    final ScoreActivity$7 owner;


    @Override
    public void onSpringUpdate(Spring spring) {
        float mappedValue = (float) spring.getCurrentValue();
        owner.view.setScaleX(mappedValue);
        owner.view.setScaleY(mappedValue);
    }
}
