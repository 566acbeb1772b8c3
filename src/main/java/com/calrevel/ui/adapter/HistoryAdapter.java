/*
 * Shows a list of History entries, with an ad row at each position divisible by ten when ads are
 * on. getItemCount, getItemViewType and getItem share that layout. Only type 1 rows are bound to a
 * history through HistoryViewHolder. Binding the last row asks the LoadMoreListener for more data,
 * and addHistories appends a page and notifies only the new rows. Rows slide and fade in on first
 * display until the first such animation ends.
 */
package com.calrevel.ui.adapter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;

import com.calrevel.bass.R;
import com.calrevel.model.History;
import com.calrevel.ui.view.LoadMoreListener;

import java.util.List;

public class HistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * This is the caller's own list; addHistories appends to it and getHistories returns it, so it
     * must be mutable.
     */
    List<History> histories;
    LoadMoreListener listener;
    boolean showAds;
    /**
     * Highest position animated so far, so rows shown again after scrolling do not replay the
     * entry animation.
     */
    private int lastAnimatedPosition = -1;
    boolean animationEnded = false;
    private boolean staggered = true;

    private void animateIn(final View itemView, int position) {

        if(!animationEnded && position > lastAnimatedPosition) {
            lastAnimatedPosition = position;
            itemView.setTranslationY(150);
            itemView.setAlpha(0.0f);
            itemView.animate().translationY(0).alpha(1).setStartDelay(staggered ? position * 30 : 0)
                    .setInterpolator(new DecelerateInterpolator(2))
                    .setDuration(400)
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            animationEnded = true;
                        }
                    })
                    .start();
        }
    }

    public HistoryAdapter(List<History> histories, boolean showAds) {
        this.histories = histories;
        this.showAds = showAds;
    }

    /**
     * Example with ads: position 13 maps to history 13 - (13/10 + 1) = 11. onBindViewHolder calls
     * this only for type 1 rows.
     */
    public History getItem(int position){
        // with ads, every tenth position starting at 0 is an ad slot
        return showAds ? histories.get(position - (position / 10 + 1)) : histories.get(position);
    }

    public List<History> getHistories() {
        return histories;
    }

    /**
     * histories here is the new batch, not the field. The rows that getItemCount() gains are
     * notified as inserted at the end.
     */
    public void addHistories(List<History> histories){
        // Example with ads: 9 histories give 10 rows; adding 1 gives 10 histories and 12 rows, so
        // 2 rows are inserted at position 10, including the new ad row.
        int count = getItemCount();
        this.histories.addAll(histories);
        count = getItemCount() - count;
        notifyItemRangeInserted(getItemCount() - count, count);
    }

    public void setShowAds(boolean showAds){
        this.showAds = showAds;
        notifyDataSetChanged();
    }

    public void setListener(LoadMoreListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows, not even an ad.
        if(histories == null)
            return 0;
        if(showAds) {
            // One ad heads each block of ten rows (nine histories). For example, 0 histories give
            // 1 ad, and 25 give 3 ads, so 28 rows in all.
            int adsCount = (histories.size() - 1) / 9 + 1;
            return histories.size() + adsCount;
        }
        return histories.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Ad rows sit at 0, 10, 20 and so on, matching the offset used in getItem.
        if(showAds && position % 10 == 0) {
            return 0;
        }
        return 1;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // Ad rows also take part in the entry animation.
        animateIn(holder.itemView, position);
        // This fires each time the last row is bound, including rebinds of that same row.
        if(listener != null && position == getItemCount() - 1)
            listener.onLoadMore();
        if(getItemViewType(position) == 1)
            ((HistoryViewHolder)holder).bind(getItem(position));

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;

        // Types other than 0 and 1 fall back to the ad layout.
        switch (viewType){
            case 0:{
                viewHolder = new HistoryAdsViewHolder( this, LayoutInflater.from(parent.getContext()).inflate(R.layout.history_ads_list_item, parent, false));
                break;
            }
            case 1: {
                viewHolder = new HistoryViewHolder(this, LayoutInflater.from(parent.getContext()).inflate(R.layout.history_list_item, parent, false));
                break;
            }
            default:
                viewHolder = new HistoryAdsViewHolder( this, LayoutInflater.from(parent.getContext()).inflate(R.layout.history_ads_list_item, parent, false));
                break;
        }

        return viewHolder;
    }

}
