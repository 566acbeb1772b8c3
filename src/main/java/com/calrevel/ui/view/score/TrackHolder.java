package com.calrevel.ui.view.score;

import android.support.v7.widget.RecyclerView;

/**
 * Holds one TrackListItem of ScoreTrackAndVideoAdapter; its check box reports to the adapter's
 * listener.
 */
class TrackHolder extends RecyclerView.ViewHolder {
    TrackHolder(ScoreTrackAndVideoAdapter adapter, TrackListItem item) {
        super(item);
        item.setCheckCallback(adapter.listener);
    }

    TrackListItem getItem() {
        return (TrackListItem) itemView;
    }
}
