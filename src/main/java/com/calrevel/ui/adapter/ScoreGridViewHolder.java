/*
 * Holder for score tiles in TopFragmentAdapter: bind stores the Score and passes it to the item
 * view, which must be a ScoreGridItemView.
 */
package com.calrevel.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.calrevel.model.Score;
import com.calrevel.ui.view.adapterItem.ScoreGridItemView;

class ScoreGridViewHolder extends RecyclerView.ViewHolder {

    final TopFragmentAdapter adapter;
    Score score;

    public ScoreGridViewHolder(TopFragmentAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
    }

    /**
     * Click handling for the tile is attached by the adapter, not here.
     */
    public void bind(Score score) {
        this.score = score;
        ((ScoreGridItemView) itemView).setScore(score);

    }
}
