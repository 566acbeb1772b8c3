/*
 * Holder for UserAdapter grid items, storing only the item view and its adapter.
 */
package com.calrevel.ui.adapter.a;

import android.support.v7.widget.RecyclerView;
import android.view.View;

class UserHolder extends RecyclerView.ViewHolder {
    final UserAdapter adapter;

    public UserHolder(UserAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
    }
}
