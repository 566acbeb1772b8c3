/*
 * Holds an ad slot row of CollectionGridAdapter; it binds no data and only keeps a reference to
 * its adapter.
 */
package com.calrevel.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

class AdViewHolder extends RecyclerView.ViewHolder{
    final CollectionGridAdapter adapter;

    public AdViewHolder(CollectionGridAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
    }
}
