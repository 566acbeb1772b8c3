/*
 * Holds one chord row. The constructor binds its views, and bind shows a chord's name and hands
 * the chord to the chord view.
 */
package com.calrevel.ui.adapter;

import android.support.v7.widget.RecyclerView.ViewHolder;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.calrevel.bass.R;
import com.calrevel.model.Chord;
import com.calrevel.ui.score.ChordView;

public class ChordsAdapter$ChordHolder extends ViewHolder {

    @Bind(R.id.chordTextView)
    TextView chordTextView;
    @Bind(R.id.chordView) ChordView chordView;

    Chord chord;

    public ChordsAdapter$ChordHolder(ChordsAdapter adapter, View itemView) {

        super(itemView);
        this.adapter = adapter;
        ButterKnife.bind(this, itemView);
    }

    public void bind(Chord chord) {
        this.chord = chord;
        chordTextView.setText(chord.getName());
        // The type is read from the adapter on each bind, so every row uses the value given to the
        // adapter's constructor.
        chordView.setInstrumentType(adapter.instrumentType);
        chordView.setChord(chord);
    }

    final ChordsAdapter adapter;
}
