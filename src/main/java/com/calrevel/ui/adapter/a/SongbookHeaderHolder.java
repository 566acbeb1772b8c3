/*
 * Holder for SongbookAdapter header rows; it only stores the item view and a reference to the
 * adapter.
 */
package com.calrevel.ui.adapter.a;

import android.support.v7.widget.RecyclerView;
import android.view.View;

class SongbookHeaderHolder extends RecyclerView.ViewHolder {
    final SongbookAdapter adapter;

    public SongbookHeaderHolder(SongbookAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
    }
}
