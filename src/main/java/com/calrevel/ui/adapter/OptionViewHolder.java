/*
 * Holds one option row for OptionAdapter, which binds the row's TextView itself; the holder only
 * keeps its adapter.
 */
package com.calrevel.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class OptionViewHolder extends RecyclerView.ViewHolder{
    final OptionAdapter adapter;

    public OptionViewHolder(OptionAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
    }
}
