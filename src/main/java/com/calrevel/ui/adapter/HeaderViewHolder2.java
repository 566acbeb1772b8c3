/*
 * Holds a header row whose item view is a TextView and sets its text from a string on bind.
 */
package com.calrevel.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

class HeaderViewHolder2 extends RecyclerView.ViewHolder {

    public void bind(String item){
        ((TextView)itemView).setText(item);
    }

    protected HeaderViewHolder2(View itemView) {
        super(itemView);
    }
}
