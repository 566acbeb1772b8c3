/*
 * Shows an array of option strings in rows inflated from a caller-chosen layout whose root must be
 * a TextView. Tapping a row toggles that row's selected state, records it as selectedIndex and
 * reports it to the listener. With selectFirst, row 0 is shown as selected while no index is set.
 */
package com.calrevel.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class OptionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    String[] options;
    int layoutResId;
    OnOptionSelectedListener listener;
    /**
     * -1 means no option is selected.
     */
    int selectedIndex = -1;
    boolean selectFirst = false;

    public OptionAdapter(String[] options, int layoutResId) {
        this.options = options;
        this.layoutResId = layoutResId;
    }

    /**
     * This does not notify the adapter; it takes effect when rows are next bound.
     */
    public void setSelectedIndex(int index) {
        selectedIndex = index;
    }

    public void setListener(OnOptionSelectedListener listener) {
        this.listener = listener;
    }

    public void setSelectFirst(boolean selectFirst) {
        this.selectFirst = selectFirst;
    }

    @Override
    public int getItemCount() {
        return options != null ? options.length : 0;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        ((TextView)holder.itemView).setText(options[position]);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the tapped view changes here; other visible rows keep their selected state
                // until they are rebound.
                v.setSelected(!v.isSelected());
                // position is the value captured at bind time.
                selectedIndex = v.isSelected() ? position : -1;
                // The listener is called without a null check, so it must be set before the first
                // tap.
                listener.onOptionSelected(position, options[position], v.isSelected());
            }
        });
        holder.itemView.setSelected(position == selectedIndex);
        // Example: with selectFirst and selectedIndex -1, row 0 shows as selected, but
        // selectedIndex stays -1.
        if(selectFirst && selectedIndex < 0 && position == 0)
            holder.itemView.setSelected(true);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false);
        return new OptionViewHolder(this, view);
    }
}
