/*
 * Wraps a row view together with the ScoreAdapter passed in, which stays fixed for the holder's
 * lifetime.
 */
package com.calrevel.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

class ItemViewHolder extends RecyclerView.ViewHolder
{
    public ItemViewHolder(ScoreAdapter adapter, View itemView) {

        super(itemView);

        this.adapter = adapter;
    }

    final ScoreAdapter adapter;
}
