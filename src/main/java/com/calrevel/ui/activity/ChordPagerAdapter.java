/*
 * Supplies one page per chord to a ViewPager. Each page inflates a layout that holds both a
 * ChordView and a PianoChordView, and shows only the one suited to the activity's instrument. The
 * page view itself is returned as the page's key, so the pager identifies a page by comparing the
 * view with that key and removes the view from the container when the page is dropped.
 */
package com.calrevel.ui.activity;

import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.calrevel.bass.R;
import com.calrevel.model.Chord;
import com.calrevel.ui.score.ChordView;
import com.calrevel.ui.view.PianoChordView;

import java.util.ArrayList;

public class ChordPagerAdapter extends PagerAdapter {

    /**
     * Page position indexes this list directly, and getCount reads its size, so it must be
     * non-null before the pager asks for pages.
     */
    ArrayList<Chord> chords;
    /**
     * The activity's instrument is read each time a page is built, so a change of instrument shows
     * only on pages created afterwards.
     */
    final DicoChordsActivity activity;

    public ChordPagerAdapter(DicoChordsActivity activity, ArrayList chords) {
        this.activity = activity;
        this.chords = chords;
    }

    @Override
    public int getCount() {
        return chords.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // instantiateItem returns the page view as its key, so reference equality is enough to
        // match a view to its page.
        return view == o;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        FrameLayout viewLayout = (FrameLayout) LayoutInflater.from(container.getContext()).inflate(R.layout.dico_chords_pager_view, container, false);
        ChordView chordView = ButterKnife.findById(viewLayout, R.id.chordView);
        PianoChordView pianoChordView = ButterKnife.findById(viewLayout, R.id.pianoChordView);

        // Instrument 2 uses the piano view. The other view is made INVISIBLE here, so it still
        // takes layout space, whereas the else branch hides the piano view with GONE.
        if (activity.instrument == 2) {
            chordView.setVisibility(View.INVISIBLE);
            pianoChordView.setChord(chords.get(position));
        } else {
            pianoChordView.setVisibility(View.GONE);
            chordView.setInstrumentType(activity.instrument);
            chordView.setChord(chords.get(position));
        }

        container.addView(viewLayout);
        return viewLayout;
    }
}
