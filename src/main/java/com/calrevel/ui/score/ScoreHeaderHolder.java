package com.calrevel.ui.score;

import android.support.v7.widget.RecyclerView;

/**
 * Holds the single score header shown at position 0 of ScoreTrackAndVideoAdapter.
 */
public class ScoreHeaderHolder extends RecyclerView.ViewHolder {
    public ScoreHeaderHolder(ScoreHeaderView header) {
        super(header);
    }
}
