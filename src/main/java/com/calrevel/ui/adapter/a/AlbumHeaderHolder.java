/*
 * Holder for AlbumAdapter header rows, keeping only the item view and a reference to the adapter.
 */
package com.calrevel.ui.adapter.a;

import android.support.v7.widget.RecyclerView;
import android.view.View;

class AlbumHeaderHolder extends RecyclerView.ViewHolder {
    final AlbumAdapter adapter;

    public AlbumHeaderHolder(AlbumAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
    }
}
