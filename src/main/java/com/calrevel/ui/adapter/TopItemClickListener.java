/*
 * Callbacks from TopFragmentAdapter for a tapped score tile and for the collections more action.
 */
package com.calrevel.ui.adapter;

import android.view.View;

import com.calrevel.model.Score;

public interface TopItemClickListener {
    void onScoreClicked(TopFragmentAdapter adapter, View view, int position, Score score);
    void onMoreClicked();
}
