package com.calrevel.rest.api;

/**
 * Told by ScoreManager whether a score was added to a songbook.
 */
public interface ScoreActionListener {

    void onSuccess();

    void onError(String error);
}
