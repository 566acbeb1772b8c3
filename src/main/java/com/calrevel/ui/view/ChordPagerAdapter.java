/*
 * Supplies a ViewPager with one newly built ChordView per page and removes that view when the
 * pager drops it. getCount and getChord use the same indexing. instantiateItem reads the popup's
 * instrument type each time a page is built, so pages built later pick up the popup's current
 * setting.
 */
package com.calrevel.ui.view;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.calrevel.model.Chord;
import com.calrevel.ui.score.ChordView;

/**
 * Pages of the chord popup: page 0 is the chord itself, page N its alternative diagram N-1. Each
 * page is a ChordView drawn for the popup's instrument type.
 */
public class ChordPagerAdapter extends PagerAdapter {

    final ChordPopupView popupView;
    final Chord chord;

    public ChordPagerAdapter(ChordPopupView popupView, Chord chord) {
        this.popupView = popupView;
        this.chord = chord;
    }

    public Chord getChord(int position) {
        // Position 0 never touches the alternatives list, and position 2 reads alternative index
        // 1.
        return position == 0 ? chord : chord.getAlternativeChords().get(position - 1);
    }

    @Override
    public int getCount() {
        // A null alternatives list gives one page, the chord itself, and three alternatives give 4
        // pages.
        return chord.getAlternativeChords() != null ? chord.getAlternativeChords().size() + 1 : 1;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // The page key is the view itself, because instantiateItem returns the ChordView it added.
        return view == o;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ChordView chordView = new ChordView(container.getContext());
        chordView.setInstrumentType(popupView.instrumentType);
        chordView.setChord(getChord(position));
        container.addView(chordView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return chordView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
