/*
 * Animation property that lets an ObjectAnimator read and write a TextScaleSpan's scale as a boxed
 * Float.
 */
package com.calrevel.ui.activity;

import android.util.Property;

import com.calrevel.utils.TextScaleSpan;

final class BaseActivity$2 extends Property<TextScaleSpan, Float> {
    BaseActivity$2(Class cls, String str) {
        super(cls, str);
    }

    @Override
    public Float get(TextScaleSpan object) {
        return Float.valueOf(object.getScale());
    }

    @Override
    public void set(TextScaleSpan object, Float value) {
        // Unboxes with floatValue, so a null value throws NullPointerException.
        object.setScale(value.floatValue());
    }
}
