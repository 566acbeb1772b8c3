/*
 * Callbacks the search panel uses to report changes, resets, instrument requests and drawer
 * slides.
 */
package com.calrevel.ui.fragment.search;

import com.calrevel.model.AlgoliaSearch;

public interface SearchListener2 {

    void onSearchChanged(AlgoliaSearch search);

    void onSearchReset(AlgoliaSearch search);

    void onInstrumentSelectRequested();

    void onDrawerSlide();

}
