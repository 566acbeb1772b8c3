/*
 * Receives the Facet parsed by FacetLoader, on the main thread.
 */
package com.calrevel.utils;

import com.calrevel.model.Facet;

public interface FacetCallback {
  void onFacetLoaded(Facet facet);
}
