/*
 * Receives the fetched top lists or a failure message.
 */
package com.calrevel.rest.api;

import com.calrevel.rest.response.TopResponse;

public interface TopListener {

    void onTopLoaded(TopResponse topResponse);

    void onError(String message);
}
