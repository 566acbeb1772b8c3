/*
 * A callback that gives an implementer a user and a map from each selected facet value to an
 * Integer.
 */
package com.calrevel.ui.fragment;

import com.calrevel.model.FacetValue;
import com.calrevel.model.User;

import java.util.HashMap;

public interface FacetSelectionListener {
    void onFacetsSelected(User user, HashMap<FacetValue, Integer> selectedFacetList);
}
