/*
 * Plain RecyclerView holder that keeps a reference to its owning AuthInstrumentAdapter beside the
 * item view and binds nothing itself.
 */
package com.calrevel.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class AuthInstrumentViewHolder extends RecyclerView.ViewHolder {

    final AuthInstrumentAdapter adapter;

    public AuthInstrumentViewHolder(AuthInstrumentAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
    }
}
