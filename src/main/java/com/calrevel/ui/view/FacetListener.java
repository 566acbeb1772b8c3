/*
 * Callback for facet choices: either a FacetValue picked within a numbered section, or an
 * InstrumentLevel.
 */
package com.calrevel.ui.view;

import com.calrevel.model.FacetValue;
import com.calrevel.model.InstrumentLevel;

public interface FacetListener {
    void onFacetValueSelected(FacetValue facetValue, int section);

    void onInstrumentLevelSelected(InstrumentLevel instrumentLevel);
}
