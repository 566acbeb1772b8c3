/*
 * Receives taps on collection grid tiles with the tile image, collection index and collection.
 */
package com.calrevel.ui.adapter;

import android.view.View;

import com.calrevel.model.Collection;

public interface OnCollectionClickListener {
    void onItemClick(CollectionGridAdapter adapter, View image, int index, Collection response);
}
