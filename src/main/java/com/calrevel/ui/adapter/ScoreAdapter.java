/*
 * Shows a grid of scores with one optional ad cell at position 0. Binding the last cell asks the
 * LoadMoreListener for more data. addScores appends a page and notifies only the new cells, while
 * setScores and setShowAds rebind everything. Tapping a score cell opens that score.
 */
package com.calrevel.ui.adapter;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.calrevel.bass.R;
import com.calrevel.model.Score;
import com.calrevel.ui.view.LoadMoreListener;
import com.calrevel.ui.view.adapterItem.ScoreGridItemView;

import java.util.ArrayList;
import java.util.List;

public class ScoreAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * addScores appends to this list, so it must be mutable.
     */
    List<Score> scores;
    LoadMoreListener listener;
    boolean showAds;
    public ScoreAdapter(List<Score> scores, boolean showAds) {
        this.showAds = showAds;
        this.scores = scores;
    }

    /**
     * With ads, position 0 gives null and position 3 gives scores[2]; without ads positions map
     * one to one.
     */
    public Score getItem(int position){
        return showAds ? (position >= 1 ? scores.get(position - 1) : null) : scores.get(position);
    }

    public List<Score> getScores() {
        return scores;
    }

    public void setListener(LoadMoreListener listener) {
        this.listener = listener;
    }

    /**
     * The list reference is replaced, so later addScores calls append to this new list.
     */
    public void setScores(ArrayList<Score> scores){
        this.scores = scores;
        notifyDataSetChanged();
    }

    /**
     * Example with ads: 20 scores give 21 cells; adding 10 inserts 10 cells at 21. From an empty
     * list, adding 10 inserts 11 cells at 0, because the ad cell appears too.
     */
    public void addScores(List<Score> scores){
        int count = getItemCount();
        this.scores.addAll(scores);
        notifyItemRangeInserted(count, getItemCount() - count);
    }

    public void setShowAds(boolean showAds){
        this.showAds = showAds;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // An empty or null list shows nothing, not even the ad cell.
        if(scores == null || scores.size() <= 0) return 0;
        if(showAds)
            return scores.size() + 1;
        return scores.size();
    }

    @Override
    public int getItemViewType(int position) {
        if(position == 0 && showAds)
            return 0;
        return 1;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        // This fires each time the last cell is bound, including rebinds of that same cell.
        if(listener != null && position == getItemCount() - 1)
            listener.onLoadMore();
        // The item view must be a ScoreGridItemView for score cells.
        if(getItemViewType(position) == 1) {
            ((ScoreGridItemView)holder.itemView).setScore(getItem(position));
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The score is looked up when the tap happens, using the position captured at
                    // bind, so it reflects the list at tap time.
                    getItem(position).openScore(v.getContext());
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;

        // Both layouts get the white selector as foreground on their FrameLayout root; any other
        // view type yields no holder.
        switch (viewType){
            case 0:{
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.score_grid_item_ad, parent, false);
                ( (FrameLayout) view).setForeground(ContextCompat.getDrawable(parent.getContext(), R.drawable.white_list_selector));
                viewHolder = new ProfileHolder( this, view);
                break;
            }
            case 1: {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.score_grid_item, parent, false);
                ( (FrameLayout) view).setForeground(ContextCompat.getDrawable(parent.getContext(), R.drawable.white_list_selector));
                viewHolder = new ItemViewHolder(this, view);
                break;
            }
        }

        return viewHolder;
    }

}
