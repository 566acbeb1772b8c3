package com.calrevel.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.calrevel.model.History;
import com.calrevel.ui.view.adapterItem.HistoryListItem;

public class HistoryViewHolder extends RecyclerView.ViewHolder {
    final HistoryAdapter adapter;

    public HistoryViewHolder(HistoryAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
    }

    /**
     * The item view must be a HistoryListItem. A tap opens the history's score, if it has one.
     */
    public void bind(final History history){
        ((HistoryListItem)itemView).setHistory(history);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (history.getScore() != null)
                    history.getScore().openScore(itemView.getContext());
            }
        });
    }
}
