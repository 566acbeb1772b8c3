/*
 * Binds one file row: the item view, a FilePrintListItem, receives the file and the adapter's
 * action listener on every bind.
 */
package com.calrevel.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.calrevel.ui.view.adapterItem.FilePrintListItem;

import java.io.File;

public class FilePrintViewHolder extends RecyclerView.ViewHolder{
    final FilePrintAdapter adapter;

    public FilePrintViewHolder(FilePrintAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
    }

    /**
     * The listener is read from the adapter at bind time, so rows bound before setListener keep
     * the previous listener until they are rebound.
     */
    public void bind(File item) {
        ((FilePrintListItem)itemView).setFile(item);
        ((FilePrintListItem)itemView).setListener(adapter.listener);
    }
}
