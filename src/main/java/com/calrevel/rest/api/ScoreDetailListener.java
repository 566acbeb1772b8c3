/*
 * Callback pair for a single score fetch: failure message or loaded score.
 */
package com.calrevel.rest.api;

import com.calrevel.model.Score;

public interface ScoreDetailListener {

    void onScoreDetailError(String message);

    void onScoreLoaded(Score score);
}
