/*
 * Receives a finished search object, or an error message for it.
 */
package com.calrevel.rest.api;

import com.calrevel.model.AlgoliaSearch;

public interface SearchResultListener {


    void onSearchError(String errorMessage);

    void onSearchResult(AlgoliaSearch algoliaSearch);
}
