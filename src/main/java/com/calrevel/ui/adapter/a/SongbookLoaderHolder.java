/*
 * Holder for SongbookAdapter loader rows, shown when not all scores are present; it keeps only an
 * adapter reference.
 */
package com.calrevel.ui.adapter.a;

import android.support.v7.widget.RecyclerView;
import android.view.View;

class SongbookLoaderHolder extends RecyclerView.ViewHolder {
    final SongbookAdapter adapter;

    public SongbookLoaderHolder(SongbookAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
    }
}
