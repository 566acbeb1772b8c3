/*
 * Callback contract for a page of history entries, or an error message with a numeric code.
 */
package com.calrevel.rest.api;

import com.calrevel.model.History;

import java.util.List;

public interface HistoryListener {

    void onHistoryLoaded(List<History> history);

    void onError(String error, int code);
}
