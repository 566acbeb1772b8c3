/*
 * Holds one share-target row. The constructor binds the icon and label views and applies the
 * adapter's text color. bind fills them from a ResolveInfo and attaches a click handler that
 * carries that entry.
 */
package com.calrevel.ui.adapter;

import android.content.pm.ResolveInfo;
import android.support.v7.widget.RecyclerView.ViewHolder;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.calrevel.bass.R;

public class AppAdapter$AppViewHolder extends ViewHolder {

    @Bind(R.id.image) ImageView imageView;
    @Bind(R.id.text) TextView textView;
    ResolveInfo resolveInfo;

    public AppAdapter$AppViewHolder(AppAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        ButterKnife.bind(this, itemView);

        // Zero means no color was set, so the layout's own text color stays.
        if (adapter.textColor != 0)
            textView.setTextColor(adapter.textColor);
    }

    public void bind(final ResolveInfo resolveInfo) {

        this.resolveInfo = resolveInfo;
        imageView.setImageDrawable(resolveInfo.loadIcon(itemView.getContext().getPackageManager()));
        textView.setText(resolveInfo.loadLabel(itemView.getContext().getPackageManager()));
        // A new handler is attached on every bind, so a recycled row launches the app it now shows
        // rather than the one it showed before.
        itemView.setOnClickListener(new AppAdapter$AppViewHolder$1(this, resolveInfo));
    }

    final AppAdapter adapter;
}
