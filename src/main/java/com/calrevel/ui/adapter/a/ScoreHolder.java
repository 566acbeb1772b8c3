/*
 * Row holder for SongbookAdapter score rows that only keeps a reference back to that adapter.
 */
package com.calrevel.ui.adapter.a;

import android.support.v7.widget.RecyclerView;
import android.view.View;

class ScoreHolder extends RecyclerView.ViewHolder {
    final SongbookAdapter adapter;

    public ScoreHolder(SongbookAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
    }
}
