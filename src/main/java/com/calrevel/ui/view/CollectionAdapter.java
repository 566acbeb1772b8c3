/*
 * Feeds a RecyclerView with one image bubble per collection in a CollectionListResponse.
 * RecyclerView calls onCreateViewHolder and onBindViewHolder, and these hand off to
 * createCollectionViewHolder and bindCollectionViewHolder. Binding loads the collection's avatar
 * into the row's root view. It also adds a click that opens CollectionActivity with that view as
 * the transition image. The container supplies the Context and the image display options.
 */
package com.calrevel.ui.view;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.calrevel.bass.R;
import com.calrevel.rest.response.CollectionListResponse;
import com.calrevel.ui.activity.CollectionActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

class CollectionAdapter extends RecyclerView.Adapter<CollectionViewHolder> {

    final TopFragmentCollectionContainerView container;
    CollectionListResponse response;

    public CollectionAdapter(TopFragmentCollectionContainerView container, CollectionListResponse response) {
        this.container = container;
        this.response = response;
    }

    public CollectionViewHolder createCollectionViewHolder(ViewGroup parent, int viewType) {
        // The inflated layout's root must be an ImageView, because binding casts itemView to one.
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.collection_bubble_layout, parent, false);
        return new CollectionViewHolder(CollectionAdapter.this, inflate);
    }

    public void bindCollectionViewHolder(final CollectionViewHolder holder, final int position) {
        // Cancels any load still pending for this recycled view, so an image requested for an
        // earlier row cannot land on it after this one.
        ImageLoader.getInstance().cancelDisplayTask((ImageView) holder.itemView);
        ImageLoader.getInstance().displayImage(response.getCollections().get(position).getAvatarUrl(), (ImageView) holder.itemView, container.displayOptions);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click looks up the collection by the position captured when this row was
                // bound.
                CollectionActivity.openWithTransition(container.getContext(), response.getCollections().get(position), (ImageView) holder.itemView);
            }
        });
    }

    @Override
    public int getItemCount() {
        return response.getCollections().size();
    }

    @Override
    public void onBindViewHolder(CollectionViewHolder holder, int position) {
        bindCollectionViewHolder(holder, position);
    }

    @Override
    public CollectionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createCollectionViewHolder(parent, viewType);
    }
}
