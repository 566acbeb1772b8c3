/*
 * On every spring update, writes the spring's current value into both the X and Y scale of the
 * owner's view, keeping the view's proportions while the spring moves.
 */
package com.calrevel.ui.activity;

import com.facebook.rebound.SimpleSpringListener;
import com.facebook.rebound.Spring;

class ScoreActivity$8$1 extends SimpleSpringListener {
    ScoreActivity$8$1(ScoreActivity$8 o) {
        owner = o;
    }
    final ScoreActivity$8 owner;


    @Override
    public void onSpringUpdate(Spring spring) {
        float mappedValue = (float) spring.getCurrentValue();
        owner.view.setScaleX(mappedValue);
        owner.view.setScaleY(mappedValue);
    }
}
