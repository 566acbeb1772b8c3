/*
 * Holder for the offline-button header row of SongbookScoreAdapter; its click handler is wired at
 * creation, so it binds nothing.
 */
package com.calrevel.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class PremiumHeaderViewHolder extends RecyclerView.ViewHolder {

    final SongbookScoreAdapter adapter;

    public PremiumHeaderViewHolder(SongbookScoreAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
    }
}
