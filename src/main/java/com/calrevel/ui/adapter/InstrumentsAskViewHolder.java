/*
 * Holder for the instruments prompt row of TopFragmentAdapter; the prompt view gets its listener
 * at creation, so nothing is bound here.
 */
package com.calrevel.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

class InstrumentsAskViewHolder extends RecyclerView.ViewHolder {

    final TopFragmentAdapter adapter;

    public InstrumentsAskViewHolder(TopFragmentAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
    }
}
