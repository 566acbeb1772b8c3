/*
 * Resets the instrument choice to 0 on click: it reports the value to the activity, updates the
 * instrument popup when one exists, and shows the recycler view.
 */
package com.calrevel.ui.activity;

import android.view.View;

class ScoreActivity$22 implements View.OnClickListener {
    ScoreActivity$22(ScoreActivity activity) {
        this.activity = activity;
    }

    final ScoreActivity activity;


    @Override
    public void onClick(View v) {
        activity.onValueChanged(0);
        if (activity.instrumentPopup != null) {
            activity.instrumentPopup.setSelectedInstrument(0);
        }
        activity.recyclerView.setVisibility(View.VISIBLE);
    }
}
