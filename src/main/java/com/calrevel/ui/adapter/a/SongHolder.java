/*
 * Holder for AlbumAdapter song rows, keeping only the item view and its adapter.
 */
package com.calrevel.ui.adapter.a;

import android.support.v7.widget.RecyclerView;
import android.view.View;

class SongHolder extends RecyclerView.ViewHolder {
    final AlbumAdapter adapter;

    public SongHolder(AlbumAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
    }
}
