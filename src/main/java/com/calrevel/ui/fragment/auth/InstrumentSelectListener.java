/*
 * Receives the chosen instrument level, either as an InstrumentLevel or as a facet value plus a
 * level number.
 */
package com.calrevel.ui.fragment.auth;

import com.calrevel.model.FacetValue;
import com.calrevel.model.InstrumentLevel;

public interface InstrumentSelectListener {
      void onInstrumentLevelSelected(InstrumentLevel instrumentLevel);
      void onFacetValueSelected(FacetValue facetValue, int level);
}
