/*
 * Callbacks from SongbookScoreAdapter for paging, score deletion and the offline button.
 */
package com.calrevel.ui.adapter;

import com.calrevel.model.Score;

public interface SongbookScoreListener {
    public void loadMore();
    public void onScoreDelete(Score score);
    public void onOfflineClick();
}
