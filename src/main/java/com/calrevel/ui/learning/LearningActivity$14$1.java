/*
 * Spring listener that copies the spring's current value into both the X and Y scale of the
 * enclosing runnable's view, so the view scales evenly.
 */
package com.calrevel.ui.learning;

import com.facebook.rebound.SimpleSpringListener;
import com.facebook.rebound.Spring;

class LearningActivity$14$1 extends SimpleSpringListener {
    final LearningActivity$14 parent;

    LearningActivity$14$1(LearningActivity$14 parent) {
        this.parent = parent;
    }

    @Override
    public void onSpringUpdate(Spring spring) {
        float value = (float) spring.getCurrentValue();
        this.parent.view.setScaleX(value);
        this.parent.view.setScaleY(value);
    }
}
