/*
 * Shows a soundfont category header row in InstrumentAdapter's list by writing the category's name
 * into the row's view.
 */
package com.calrevel.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.calrevel.model.soundfont.Category;

class CategoryViewHolder extends RecyclerView.ViewHolder{
    final InstrumentAdapter adapter;

    public CategoryViewHolder(InstrumentAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
    }

    /**
     * The item view must be a TextView, or the cast throws.
     */
    public void bind(Category category){
        ((TextView)itemView).setText(category.getName());
    }
}
