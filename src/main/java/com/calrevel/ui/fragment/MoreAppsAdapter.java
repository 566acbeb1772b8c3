/*
 * A RecyclerView adapter for a list of Apps. onCreateViewHolder inflates a MoreAppsItem row and
 * wraps it in a MoreAppsViewHolder. onBindViewHolder hands the app at that position to the holder.
 * The list reference comes from the constructor and is kept as given.
 */
package com.calrevel.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.calrevel.bass.R;
import com.calrevel.model.Apps;
import com.calrevel.ui.view.adapterItem.MoreAppsItem;

import java.util.List;

public class MoreAppsAdapter extends RecyclerView.Adapter {

    final MoreAppsFragment fragment;

    List<Apps> apps;

    public MoreAppsAdapter(MoreAppsFragment fragment, List<Apps> apps) {
        this.fragment = fragment;
        this.apps = apps;
    }

    public MoreAppsViewHolder createAppsHolder(ViewGroup parent, int viewType) {

        // The root of more_apps_item must be a MoreAppsItem, or this cast throws.
        MoreAppsItem view = (MoreAppsItem) LayoutInflater.from(parent.getContext()).inflate(R.layout.more_apps_item, parent, false);
        return new MoreAppsViewHolder(this, view);
    }

    public void bindAppsHolder(MoreAppsViewHolder holder, int position) {
        holder.bindApps(apps.get(position));
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so the RecyclerView shows nothing instead of throwing.
        return apps == null ? 0 : apps.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Every holder here comes from createAppsHolder, which is why the cast to
        // MoreAppsViewHolder holds.
        bindAppsHolder((MoreAppsViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createAppsHolder(parent, viewType);
    }
}
