package com.calrevel.ui.learning;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ViewSwitcher;

import com.calrevel.bass.R;

/**
 * Supplies views to the countdown TextSwitcher: each makeView call inflates a fresh
 * countdown_text_view with no parent, and the switcher then attaches it and gives it layout
 * parameters.
 */
class LearningActivity$11 implements ViewSwitcher.ViewFactory {
    final LearningActivity activity;

    LearningActivity$11(LearningActivity activity) {
        this.activity = activity;
    }

    @Override
    @SuppressLint({"InflateParams"})
    public View makeView() {
        return LayoutInflater.from(this.activity).inflate(R.layout.countdown_text_view, null);
    }
}
