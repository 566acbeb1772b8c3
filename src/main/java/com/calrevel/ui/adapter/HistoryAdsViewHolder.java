/*
 * Holds an ad row of HistoryAdapter; it binds no data and only keeps a reference to its adapter.
 */
package com.calrevel.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class HistoryAdsViewHolder extends RecyclerView.ViewHolder {
    final HistoryAdapter adapter;

    public HistoryAdsViewHolder(HistoryAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
    }
}
