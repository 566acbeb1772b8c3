/*
 * Adapts a Facet's list of values to a list view, with one InstrumentListItem row per value.
 * setFacet points the adapter at another facet and tells the list to refresh.
 */
package com.calrevel.ui.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.calrevel.bass.R;
import com.calrevel.model.Facet;
import com.calrevel.model.FacetValue;
import com.calrevel.ui.view.adapterItem.InstrumentListItem;

/**
 * One level of the InstrumentView stack: a row per value of the facet. A null facet shows no rows.
 */
class FacetListAdapter extends BaseAdapter {

    final InstrumentView instrumentView;
    Facet facet;

    FacetListAdapter(InstrumentView instrumentView, Facet facet) {
        this.instrumentView = instrumentView;
        this.facet = facet;
    }

    public Facet getFacet() {
        return facet;
    }

    public void setFacet(Facet facet) {
        this.facet = facet;
        notifyDataSetChanged();
    }

    public FacetValue getFacetValue(int position) {
        // This needs a non-null facet; getCount keeps positions inside the values list.
        return facet.getFacetValues().get(position);
    }

    @Override
    public int getCount() {
        return facet == null ? 0 : facet.getFacetValues().size();
    }

    @Override
    public Object getItem(int position) {
        return getFacetValue(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they change meaning when setFacet swaps the facet.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is. The layout's root must be an InstrumentListItem, as
        // the cast below requires.
        View row = convertView != null ? convertView
                : LayoutInflater.from(parent.getContext()).inflate(R.layout.instrument_list_item, parent, false);
        ((InstrumentListItem) row).setFacetValue(getFacetValue(position));
        return row;
    }
}
