/*
 * Receives the loaded collection list or an error message.
 */
package com.calrevel.rest.api;

import com.calrevel.rest.response.CollectionListResponse;

public interface CollectionCallback {

    void onCollectionsLoaded(CollectionListResponse collections);
    void onError(String error);
}
