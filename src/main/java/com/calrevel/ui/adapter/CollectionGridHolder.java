/*
 * Binds one collection grid tile: the holder stores the collection and passes it to its
 * CollectionGridItemView.
 */
package com.calrevel.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.calrevel.model.Collection;
import com.calrevel.ui.view.adapterItem.CollectionGridItemView;

class CollectionGridHolder extends RecyclerView.ViewHolder {
    final CollectionGridAdapter adapter;
    Collection collection;

    public CollectionGridHolder(CollectionGridAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
    }

    /**
     * The item view must be a CollectionGridItemView; the stored collection is replaced on each
     * rebind.
     */
    public void bind(Collection collection) {
        this.collection = collection;
        ((CollectionGridItemView)itemView).setCollection(collection);
    }
}
