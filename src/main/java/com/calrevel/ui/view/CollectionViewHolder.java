/*
 * Row holder for CollectionAdapter that keeps the adapter that created it alongside the inflated
 * item view.
 */
package com.calrevel.ui.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class CollectionViewHolder extends RecyclerView.ViewHolder {

    final CollectionAdapter adapter;

    public CollectionViewHolder(CollectionAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
    }
}
