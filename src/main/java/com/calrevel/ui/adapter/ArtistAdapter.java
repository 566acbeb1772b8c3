/*
 * Feeds a list of Artist objects to an AdapterView, drawing each one as an ArtistGridItemView from
 * the artist_grid_item layout. Drawing the last item asks the listener for more data, and new
 * pages arrive through addArtists. clear empties the list in place, or creates one if none was
 * given, before a fresh load.
 */
package com.calrevel.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.calrevel.bass.R;
import com.calrevel.model.Artist;
import com.calrevel.ui.view.adapterItem.ArtistGridItemView;

import java.util.ArrayList;

public class ArtistAdapter extends BaseAdapter {

    ArrayList<Artist> artists;
    OnChordSelectedListener listener;

    public ArtistAdapter(ArrayList<Artist> artists) {
        this.artists = artists;
    }

    public Artist getArtist(int position) {
        return artists.get(position);
    }

    public void clear() {
        if (artists == null) {
            artists = new ArrayList<>();
        } else {
            artists.clear();
        }
        this.notifyDataSetChanged();
    }

    public void setListener(OnChordSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * Appends to the existing list rather than replacing it, so that list must be non-null; clear
     * guarantees this.
     */
    public void addArtists(ArrayList<Artist> artists) {
        this.artists.addAll(artists);
        this.notifyDataSetChanged();
    }

    public ArrayList<Artist> getArtists() {
        return artists;
    }

    @Override
    public int getCount() {
        return artists.size();
    }

    @Override
    public Object getItem(int i) {
        return getArtist(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Fires when the final position is drawn, which is position 19 for 20 artists. It fires
        // again each time that row is redrawn, until addArtists grows the list.
        if (getCount() > 0 && position == getCount() - 1 && listener != null) {
            listener.loadMore();
        }

        View row;
        // Inflates only when no view is recycled; the layout root must be an ArtistGridItemView
        // for the cast below.
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            row = inflater.inflate(R.layout.artist_grid_item, parent, false);
        } else {
            row = convertView;
        }
        ((ArtistGridItemView) row).setArtist(getArtist(position));
        return row;
    }

}
