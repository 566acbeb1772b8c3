/*
 * Builds each view that a ViewSwitcher swaps between for a countdown, inflating a fresh countdown
 * text view on every call.
 */
package com.calrevel.ui.activity;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ViewSwitcher;

import com.calrevel.bass.R;

class ScoreActivity$17 implements ViewSwitcher.ViewFactory {
    ScoreActivity$17(ScoreActivity activity) {
        this.activity = activity;
    }
    final ScoreActivity activity;


    @SuppressLint("InflateParams")
    @Override
    public View makeView() {
        LayoutInflater inflater = LayoutInflater.from(activity);
        // Inflating with a null parent leaves the view without container layout params; the
        // switcher supplies them when it adds the view.
        return inflater.inflate(R.layout.countdown_text_view, null);
    }
}
