/*
 * A holder for one MoreAppsItem row. bindApps passes the Apps object straight to the item view, so
 * itemView must be a MoreAppsItem or the cast fails.
 */
package com.calrevel.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.calrevel.model.Apps;
import com.calrevel.ui.view.adapterItem.MoreAppsItem;

public class MoreAppsViewHolder extends RecyclerView.ViewHolder {

    final MoreAppsAdapter adapter;

    public MoreAppsViewHolder(MoreAppsAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
    }

    public void bindApps(Apps apps) {
        ((MoreAppsItem) itemView).setApps(apps);
    }
}
