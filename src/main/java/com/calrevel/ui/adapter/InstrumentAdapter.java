/*
 * Lists soundfont instruments grouped under category headers, for choosing an instrument for a
 * track. The constructor lays out a flat sequence of positions once: each category, then its
 * instruments. Two SparseArrays map these positions to headers and instruments. setFilter swaps in
 * a flat list of matching instruments without headers. InstrumentViewHolder reads the current
 * filter back from this adapter to highlight the match, and reports taps to the adapter's
 * listener.
 */
package com.calrevel.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calrevel.bass.R;
import com.calrevel.model.Track;
import com.calrevel.model.soundfont.Category;
import com.calrevel.model.soundfont.Instrument;

import java.util.ArrayList;
import java.util.Locale;

public class InstrumentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    ArrayList<Category> categories;
    /**
     * Keyed by flat adapter position; a position is in exactly one of this map and
     * instrumentByPosition.
     */
    SparseArray<Category> categoryByPosition;
    SparseArray<Instrument> instrumentByPosition;
    Track track;
    OnInstrumentSelectListener listener;
    /**
     * Empty or null means no filter; InstrumentViewHolder also reads it.
     */
    String filter;
    ArrayList<Instrument> filteredInstruments;

    /**
     * The position maps are built only here; nothing in this class rebuilds them when categories
     * change later.
     */
    public InstrumentAdapter(Track track, ArrayList<Category> categories){
        this.categories = categories;
        this.track = track;

        filteredInstruments = new ArrayList<>();
        categoryByPosition = new SparseArray<>();
        instrumentByPosition = new SparseArray<>();
        // Example: category A with 2 instruments and then B with 1 give A at 0, its instruments at
        // 1 and 2, B at 3 and its instrument at 4.
        int position = 0;
        for (Category category : categories){
            categoryByPosition.put(position, category);
            position++;
            for (Instrument i : category.getInstruments()){
                instrumentByPosition.put(position, i);
                position++;

            }
        }
    }

    public void setListener(OnInstrumentSelectListener listener){
        this.listener = listener;
    }

    /**
     * The match is a case-insensitive substring test in the US locale; an empty or null filter
     * clears the list and brings back the grouped view.
     */
    public void setFilter(String filter){
        this.filter = filter;
        filteredInstruments.clear();
        if(!TextUtils.isEmpty(this.filter)){
            // SparseArray keys run in ascending order, so matches keep their category order; an
            // instrument listed in two categories is added twice.
            for (int i=0; i<instrumentByPosition.size(); i++){
                Instrument ins = instrumentByPosition.get(instrumentByPosition.keyAt(i));
                if(ins.getName().toLowerCase(Locale.US).contains(filter.toLowerCase(Locale.US)))
                    filteredInstruments.add(ins);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // With a filter the count has no headers, e.g. 3 matches give 3 rows.
        return !TextUtils.isEmpty(filter) ? filteredInstruments.size() : instrumentByPosition.size() + categoryByPosition.size();
    }

    @Override
    public int getItemViewType(int position) {
        // While filtering, every row is an instrument.
        if(!TextUtils.isEmpty(filter)) return 2;
        Category category = categoryByPosition.get(position);
        return category != null ? 1 : 2;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        switch (getItemViewType(position)) {
            case 1: {
                ((CategoryViewHolder)viewHolder).bind(categoryByPosition.get(position));
                break;
            }
            case 2: {
                // Filtered rows index filteredInstruments directly by position, because they have
                // no headers.
                if(!TextUtils.isEmpty(filter)) ((InstrumentViewHolder) viewHolder).bind(filteredInstruments.get(position));
                else ((InstrumentViewHolder) viewHolder).bind(instrumentByPosition.get(position));
                break;
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        // Only types 1 and 2 are produced by getItemViewType; any other type yields no holder.
        switch (viewType){
            case 1: {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.instrument_soundfont_header, parent, false);
                viewHolder = new CategoryViewHolder(this, view);
                break;
            }

            case 2: {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.instrument_soundfont_item, parent, false);
                viewHolder = new InstrumentViewHolder(this, view);
                break;
            }
        }

        return viewHolder;
    }
}
