/*
 * Binds a songbook score row. It passes the Score, and whether the songbook belongs to the user,
 * to the SongbookScoreItemView, and makes a tap on the row open that score.
 */
package com.calrevel.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.calrevel.model.Score;
import com.calrevel.model.Songbook;
import com.calrevel.ui.view.adapterItem.SongbookScoreItemView;

public class ScoreViewHolder extends RecyclerView.ViewHolder {

    final SongbookScoreAdapter adapter;

    public ScoreViewHolder(SongbookScoreAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
    }

    /**
     * Replaces any earlier click listener on reuse, so a recycled row opens its new score.
     */
    public void bind(Songbook songbook, final Score score) {
        ((SongbookScoreItemView) itemView).setScore(score, songbook.isOwner());
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                score.openScore(itemView.getContext());
            }
        });
    }
}
