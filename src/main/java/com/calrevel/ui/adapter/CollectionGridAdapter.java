/*
 * Shows the collections of a CollectionListResponse as a grid, with optional ad slots at adapter
 * positions 0 and 10. getItemCount, getItemViewType and onBindViewHolder share that slot layout:
 * view type 2 marks an ad, type 1 a collection tile. Binding subtracts the ad slots in front of a
 * position to find the collection index. A tile tap is forwarded to the OnCollectionClickListener
 * with the tile's image view, that index and the collection. setShowAds switches the layout and
 * rebinds every row.
 */
package com.calrevel.ui.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.calrevel.bass.R;
import com.calrevel.model.Collection;
import com.calrevel.model.Score;
import com.calrevel.rest.response.CollectionListResponse;
import com.calrevel.ui.view.adapterItem.CollectionGridItemView;

import java.util.ArrayList;

public class CollectionGridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    ArrayList<Score> scores;
    /**
     * Source of the collections that tiles bind to and that the item count is based on.
     */
    CollectionListResponse response;
    Context context;
    OnCollectionClickListener listener;
    /**
     * Decides whether ad slots exist; getItemCount, getItemViewType and onBindViewHolder must
     * agree on it.
     */
    boolean showAds;

    public CollectionGridAdapter(Context context, CollectionListResponse response, boolean showAds){
        this.context = context;
        this.response = response;
        this.showAds = showAds;
    }

    /**
     * Position 0 gives the localized Suggestions string; any other position reads scores shifted
     * by one, so position 1 gives scores[0].
     */
    public Object getItem(int position){
        return position == 0 ? context.getString(R.string.Suggestions) : scores.get(position - 1);
    }

    public void setListener(OnCollectionClickListener listener) {
        this.listener = listener;
    }

    /**
     * Turning ads on or off moves every tile's position, so the whole list is rebound.
     */
    public void setShowAds(boolean showAds){
        this.showAds = showAds;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Two ad slots only when ads are on and there are at least ten collections (the second
        // sits at position 10), one with ads otherwise. For example, 12 collections with ads give
        // 14 items.
        int adsCount = showAds && response.getCollections().size() >= 10 ? 2 : showAds ? 1 : 0;
        return response == null ? scores.size() + adsCount : response.getCollections().size() + adsCount;
    }

    @Override
    public int getItemViewType(int position) {
        // Ad positions here must match the ad count in getItemCount and the offsets in
        // onBindViewHolder; change all three together.
        if(showAds && (position == 0 || position == 10)) return 2;
        return 1;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        if(holder instanceof CollectionGridHolder) {
            // finalPosition is the collection index captured by the click listener; with ads on,
            // adapter position 11 becomes collection 9 and position 3 becomes collection 2.
            int finalPosition;
            // skip the ad slots at positions 0 and 10
            if(position >= 10 && showAds) position -= 2;
            else if(position >= 0 && showAds) position--;
            finalPosition = position;
            // Tiles read from response's collections, not from scores.
            Collection collection = response.getCollections().get(finalPosition);
            final Collection finalCollection = collection;
            ((CollectionGridHolder)holder).bind(collection);
            // The click listener is set again on each bind so that a recycled view reports this
            // row's index and collection.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is read at click time, so one set after binding still receives
                    // taps.
                    if (listener != null)
                        listener.onItemClick(CollectionGridAdapter.this, ((CollectionGridItemView) holder.itemView).getImageView(), finalPosition, finalCollection);
                }
            });
        }
        else if(holder instanceof HeaderViewHolder2){
            ((HeaderViewHolder2)holder).bind((String) getItem(position));
        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Both layouts have a FrameLayout root that gets the white selector as its foreground.
        switch (viewType){
            case 1: {
                View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.collection_grid_item, parent, false);
                ( (FrameLayout) itemView).setForeground(ContextCompat.getDrawable(context, R.drawable.white_list_selector));
                return new CollectionGridHolder(this, itemView);
            }
            case 2: {
                View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.score_grid_item_ad, parent, false);
                ( (FrameLayout) itemView).setForeground(ContextCompat.getDrawable(context, R.drawable.white_list_selector));
                return new AdViewHolder(this, itemView);
            }
        }
        // Any view type other than 1 or 2 yields no holder.
        return null;
    }

}
