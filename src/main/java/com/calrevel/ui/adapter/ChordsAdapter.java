/*
 * Shows a list of chords, one row per chord, inflated from the chord_view layout. Each row's chord
 * view is set to the stored instrument type when it is bound. The list is kept as given, so later
 * changes to it show only after a notify call.
 */
package com.calrevel.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calrevel.bass.R;
import com.calrevel.model.Chord;

import java.util.List;

public class ChordsAdapter extends RecyclerView.Adapter<ChordsAdapter$ChordHolder> {

    List<Chord> chords;
    int instrumentType;

    /**
     * instrumentType is ChordView's: 1 draws four strings (ukulele), any other value six.
     */
    public ChordsAdapter(List<Chord> chords, int instrumentType) {
        this.chords = chords;
        this.instrumentType = instrumentType;
    }

    @Override
    public ChordsAdapter$ChordHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(parent.getContext()).
                inflate(R.layout.chord_view, parent, false);
        return new ChordsAdapter$ChordHolder(this, v);
    }

    @Override
    public void onBindViewHolder(ChordsAdapter$ChordHolder holder, int position) {
        holder.bind(chords.get(position));
    }

    @Override
    public int getItemCount() {
        return chords.size();
    }
}
