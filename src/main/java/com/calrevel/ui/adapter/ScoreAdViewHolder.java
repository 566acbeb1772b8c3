/*
 * Holder for the row-0 ad item of TopFragmentAdapter; it keeps only the adapter reference and
 * binds no data.
 */
package com.calrevel.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

class ScoreAdViewHolder extends RecyclerView.ViewHolder {

    final TopFragmentAdapter adapter;

    public ScoreAdViewHolder(TopFragmentAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
    }
}
