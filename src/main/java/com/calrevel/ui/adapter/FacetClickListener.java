/*
 * Callback that receives the clicked view and the FacetValue it shows.
 */
package com.calrevel.ui.adapter;

import android.view.View;

import com.calrevel.model.FacetValue;

public interface FacetClickListener {
    void onFacetClick(View view, FacetValue facetValue);
}
