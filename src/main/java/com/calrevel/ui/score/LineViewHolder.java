/*
 * Wraps one score line view and keeps the adapter that created it.
 */
package com.calrevel.ui.score;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class LineViewHolder extends RecyclerView.ViewHolder {

	final LineAdapter adapter;

	public LineViewHolder(LineAdapter adapter, View itemView) {
		super(itemView);
		this.adapter = adapter;
	}
}
