/*
 * Supplies Score search results to an autocomplete list and draws each one as an
 * AutocompleteSearchListItem. Results are pushed in from outside through setScores. The Filter it
 * exposes does no matching of its own: for any constraint it hands back the current list and
 * publishes it, so the dropdown shows whatever list was last set.
 */
package com.calrevel.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;

import com.calrevel.bass.R;
import com.calrevel.model.Score;
import com.calrevel.ui.view.adapterItem.AutocompleteSearchListItem;

import java.util.ArrayList;

public class ScoreSearchAdapter extends BaseAdapter implements Filterable {

    ArrayList<Score> scores;
    Filter filter;

    public ScoreSearchAdapter(ArrayList<Score> scores) {
        this.scores = scores;
    }

    public Score getScore(int position) {
        return scores.get(position);
    }

    public ArrayList<Score> getScores() {
        return scores;
    }

    public void setScores(ArrayList<Score> scores) {
        this.scores = scores;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the widget shows no rows before the first setScores.
        return scores != null ? scores.size() : 0;
    }

    @Override
    public Filter getFilter() {
        // Created once and reused, because the widget may request the filter many times.
        if (filter == null) {
            filter = new Filter() {
                @Override
                protected FilterResults performFiltering(CharSequence constraint) {
                    Filter.FilterResults results = new Filter.FilterResults();
                    results.count = scores.size();
                    results.values = scores;
                    return results;
                }

                @Override
                protected void publishResults(CharSequence constraint, FilterResults results) {
                    scores = (ArrayList<Score>) results.values;
                    // A positive count refreshes the rows; zero results mark the data set as
                    // invalid instead.
                    if (results.count > 0) {
                        notifyDataSetChanged();
                    } else {
                        notifyDataSetInvalidated();
                    }
                }
            };
        }

        return filter;
    }

    @Override
    public Object getItem(int position) {
        return getScore(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row;
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            row = inflater.inflate(R.layout.autocomplete_search_list_item, parent, false);
        } else {
            row = convertView;
        }

        final AutocompleteSearchListItem itemView = (AutocompleteSearchListItem) row;
        itemView.setResultScore(getScore(position));

        return row;
    }

}
