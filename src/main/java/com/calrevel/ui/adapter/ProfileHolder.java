/*
 * Row holder that keeps a reference to the ScoreAdapter that created it, next to its item view.
 */
package com.calrevel.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

class ProfileHolder extends RecyclerView.ViewHolder {
    final ScoreAdapter adapter;

    public ProfileHolder(ScoreAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
    }
}
