/*
 * Holder for title rows in TopFragmentAdapter; setTitle writes into the item view, which must
 * itself be a TextView.
 */
package com.calrevel.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

class HeaderViewHolder extends RecyclerView.ViewHolder {

    final TopFragmentAdapter adapter;

    public HeaderViewHolder(TopFragmentAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
    }

    public void setTitle(String title) {
        ((TextView) itemView).setText(title);
    }
}
