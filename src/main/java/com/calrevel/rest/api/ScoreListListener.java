/*
 * Callback pair for a score list: failure message or loaded scores.
 */
package com.calrevel.rest.api;

import com.calrevel.model.Score;

import java.util.List;

public interface ScoreListListener {

    void onScoresError(String message);

    void onScoresLoaded(List<Score> scores);
}
