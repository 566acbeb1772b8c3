/*
 * Pages through a list of songbooks, one SongbookListFragment per page, each titled with the
 * songbook name and wired to the shared change listener. addSongbook and removeSongbook edit that
 * list in place. After a removal the item ids move to a new range and every position reports as
 * changed. The pager then drops its old fragments rather than reusing one that showed a different
 * songbook.
 */
package com.calrevel.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.calrevel.model.Songbook;
import com.calrevel.ui.fragment.songbook.SongbookChangeListener;
import com.calrevel.ui.fragment.songbook.SongbookListFragment;

import java.util.List;

public class SongbookPagerAdapter extends FragmentPagerAdapter {

    List<Songbook> songbooks;
    SongbookChangeListener listener;
    private long idBase = 0L;

    public SongbookPagerAdapter(FragmentManager supportFragmentManager, List<Songbook> songbooks) {
        super(supportFragmentManager);
        this.songbooks = songbooks;
    }

    @Override
    public Fragment getItem(int position) {
        SongbookListFragment songbookListFragment = SongbookListFragment.newInstance(songbooks.get(position));
        songbookListFragment.setListener(listener);
        return songbookListFragment;
    }

    public List<Songbook> getSongbooks() {
        return songbooks;
    }

    public void addSongbook(Songbook newSongbook) {
        songbooks.add(newSongbook);
        this.notifyDataSetChanged();
    }

    public void setListener(SongbookChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public long getItemId(int position) {
        return idBase + position;
    }

    public void removeSongbook(Songbook songbook) {
        int position = songbooks.indexOf(songbook);
        songbooks.remove(songbook);
        updateIdBase(position);
        this.notifyDataSetChanged();
    }

    /**
     * Called after removal, so getCount is already the new size. With three songbooks and index 1
     * removed, idBase grows by 2 + 1 = 3, and the remaining pages get ids 3 and 4 instead of 0 and
     * 1.
     */
    public void updateIdBase(int indexRemoved) {
        idBase += getCount() + indexRemoved;
    }

    @Override
    public int getCount() {
        return songbooks.size();
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return songbooks.get(position).getName();
    }
}
