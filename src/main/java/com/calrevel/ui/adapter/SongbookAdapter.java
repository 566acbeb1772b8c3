/*
 * Backs a list for choosing a songbook. Position 0 is a "new songbook" row, position 1 is a "my
 * songbooks" header in a different color, and the songbooks follow. The header and any songbook
 * that already contains the score to add are disabled. With a null or empty list, only the "new
 * songbook" row is shown.
 */
package com.calrevel.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calrevel.bass.R;
import com.calrevel.model.Songbook;

import java.util.List;

public class SongbookAdapter extends BaseAdapter {

    List<Songbook> songbooks;

    public SongbookAdapter(List<Songbook> songbooks) {
        this.songbooks = songbooks;
    }

    @Override
    public boolean areAllItemsEnabled() {
        // False makes the list ask isEnabled for each position.
        return false;
    }

    @Override
    public boolean isEnabled(int position) {
        // Example: position 1 gives false; position 2 gives false only if its songbook already
        // holds the score; position 0 gets a null songbook and gives true.
        return !(position == 1 || getSongbook(position) != null && getSongbook(position).isContainsScoreToAdd());
    }

    @Override
    public int getCount() {
        // Example: three songbooks give 5 rows, with positions 2 to 4 being the songbooks.
        return songbooks == null || songbooks.isEmpty() ? 1 : songbooks.size() + 2;
    }

    @Override
    public Object getItem(int position) {
        return getSongbook(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Type 1 for the header keeps header and songbook views in separate recycling pools, so a
        // reused view keeps the text color it got when inflated.
        return position == 1 ? 1 : 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        return position == 1 ?
                getMySongbooksView(position, convertView, parent) : getSongbookView(position, convertView, parent);
    }

    private View getSongbookView(int position, View convertView, ViewGroup parent) {
        TextView textView;
        if (convertView == null) {
            textView = (TextView)LayoutInflater.from(parent.getContext()).
                    inflate(android.R.layout.simple_list_item_1, parent, false);
            // The color is set only when inflating; a reused view already has it.
            textView.setTextColor(parent.getContext().getResources().getColor(R.color.default_text_color));
        }
        else
            textView = (TextView)convertView;

        if (position == 0)
            textView.setText(parent.getContext().getString(R.string.New_songbook));
        else {
            Songbook songbook = getSongbook(position);
            String name = songbook.getName();
            // The suffix marks the same rows that isEnabled turns off.
            if (songbook.isContainsScoreToAdd())
                name = name + " (" + parent.getContext().getString(R.string.sheet_music_already_in_this_songbook) + ")";
            textView.setText(name);
        }

        return textView;
    }

    private View getMySongbooksView(int position, View convertView, ViewGroup parent) {
        TextView textView;
        if (convertView == null) {
            textView = (TextView)LayoutInflater.from(parent.getContext()).
                    inflate(android.R.layout.simple_list_item_1, parent, false);
            textView.setTextColor(parent.getContext().getResources().getColor(R.color.blue_calrevel));
        }
        else
            textView = (TextView)convertView;

        textView.setText(parent.getContext().getString(R.string.My_songbooks));
        return textView;
    }

    // Position 0 is "new songbook", position 1 the header; songbooks start at position 2
    public Songbook getSongbook(int position) {
        return position > 1 ? songbooks.get(position-2) : null;
    }

    public List<Songbook> getSongbooks() {
        return songbooks;
    }
}
