/*
 * Holds a row whose view is a TopFragmentCollectionContainerView. On bind it hands that view the
 * collection list and the action listener, and also keeps both in fields.
 */
package com.calrevel.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.calrevel.rest.response.CollectionListResponse;
import com.calrevel.ui.view.ActionListener;
import com.calrevel.ui.view.TopFragmentCollectionContainerView;

class CollectionViewHolder extends RecyclerView.ViewHolder {

    final TopFragmentAdapter adapter;
    ActionListener listener;
    CollectionListResponse collections;

    public CollectionViewHolder(TopFragmentAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
    }

    /**
     * The item view must be a TopFragmentCollectionContainerView, or the casts throw
     * ClassCastException; TopFragmentAdapter passes itself as the listener.
     */
    public void bind(CollectionListResponse collections, ActionListener listener) {
        this.collections = collections;
        this.listener = listener;
        ((TopFragmentCollectionContainerView) itemView).setCollections(collections);
        ((TopFragmentCollectionContainerView) itemView).setListener(listener);
    }
}
