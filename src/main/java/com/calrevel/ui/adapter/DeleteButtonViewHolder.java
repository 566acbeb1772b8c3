/*
 * Holder for the delete-songbook button row of SongbookScoreAdapter; it only keeps the adapter,
 * because the view's listener is set when the view is created.
 */
package com.calrevel.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class DeleteButtonViewHolder extends RecyclerView.ViewHolder {

    final SongbookScoreAdapter adapter;

    public DeleteButtonViewHolder(SongbookScoreAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
    }
}
