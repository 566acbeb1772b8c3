package com.calrevel.ui.adapter;

/**
 * Told when the artist grid has drawn its last cell, so more artists can be loaded.
 */
public interface OnChordSelectedListener {
    void loadMore();
}
