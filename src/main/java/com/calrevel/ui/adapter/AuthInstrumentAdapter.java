/*
 * Shows instrument facet values as rows that, while collapsed, stop after three values and a
 * "more" row. Tapping "more" calls setShowAll(true), which expands the list to every value. Value
 * rows report taps to the listener with the icon view and the value. The width from setItemWidth
 * is applied when a value holder is created, so it must be set before the list creates its rows.
 */
package com.calrevel.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calrevel.bass.R;
import com.calrevel.model.FacetValue;

import java.util.ArrayList;

public class AuthInstrumentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    ArrayList<FacetValue> facetValues;
    FacetClickListener listener;
    boolean showAll;

    public AuthInstrumentAdapter(ArrayList<FacetValue> facetValues) {
        this.facetValues = facetValues;
        showAll = false;
    }

    /**
     * -1 equals ViewGroup.LayoutParams.MATCH_PARENT, so rows fill the parent until a width is set.
     */
    int itemWidth = -1;

    public void setItemWidth(int itemWidth) {
        this.itemWidth = itemWidth;
    }

    public void setListener(FacetClickListener listener) {
        this.listener = listener;
    }

    public void setShowAll(boolean showAll) {

        this.showAll = showAll;

        // The count changes too: expanding turns the "more" row into the fourth value and adds
        // the rest after it, so every row is refreshed.
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // The type comes from getItemViewType, which yields only 0 for a value row and 1 for the
        // "more" row.
        switch(viewType) {
            case 0:
                AuthInstrumentAdapter$InstrumentHolder instrumentHolder = new AuthInstrumentAdapter$InstrumentHolder(this,
                        LayoutInflater.from(parent.getContext()).inflate(R.layout.instrument_facet_list_item, parent, false));
                ViewGroup.LayoutParams layoutParams =  instrumentHolder.itemView.getLayoutParams();
                // Only the width of the inflated params is overwritten; holders already created
                // keep their old width.
                layoutParams.width = itemWidth;
                instrumentHolder.itemView.setLayoutParams(layoutParams);
                return instrumentHolder;
            case 1:
                return new AuthInstrumentViewHolder(this, LayoutInflater.from(parent.getContext()).inflate(R.layout.more_instrument_list_item, parent, false));
            default:
                return null;
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        switch (getItemViewType(position)) {
            case 0:
                ((AuthInstrumentAdapter$InstrumentHolder)holder).bind(facetValues.get(position));
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Without a listener the tap is ignored.
                        if (listener != null)
                            listener.onFacetClick(((AuthInstrumentAdapter$InstrumentHolder) holder).instrumentIconView,
                                    facetValues.get(position));
                    }
                });
                break;
            case 1:
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Example: with 6 values the count goes from 4 to 6, and position 3 now
                        // binds the fourth value.
                        setShowAll(true);
                    }
                });
                break;
        }
    }

    // While collapsed, the fourth item is the "more" button
    public int getItemViewType(int position) {
        return position == 3 && !showAll ? 1 : 0;
    }

    @Override
    public int getItemCount() {
        // While collapsed, the count is 4 (three values and "more"); three values or fewer show
        // without the "more" row.
        return !showAll && facetValues.size() > 3 ? 4: facetValues.size();
    }
}
