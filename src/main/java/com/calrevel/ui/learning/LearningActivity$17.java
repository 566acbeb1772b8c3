/*
 * Click handler that selects instrument 0 in both the activity and the settings fragment, then
 * makes recyclerView visible (0 is View.VISIBLE).
 */
package com.calrevel.ui.learning;

import android.view.View;

class LearningActivity$17 implements View.OnClickListener {
    final LearningActivity activity;

    LearningActivity$17(LearningActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.selectInstrument(0);
        this.activity.settingsFragment.setInstrument(0);
        this.activity.recyclerView.setVisibility(0);
    }
}
