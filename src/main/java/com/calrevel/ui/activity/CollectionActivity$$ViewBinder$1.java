/*
 * Debounced click handler that the view binder attaches to the follow button; it forwards each
 * click to the activity's follow handler.
 */
package com.calrevel.ui.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class CollectionActivity$$ViewBinder$1 extends DebouncingOnClickListener {
    final CollectionActivity$$ViewBinder binder;
    final CollectionActivity target;

    CollectionActivity$$ViewBinder$1(CollectionActivity$$ViewBinder collectionActivity$$ViewBinder, CollectionActivity collectionActivity) {
        this.binder = collectionActivity$$ViewBinder;
        this.target = collectionActivity;
    }

    @Override
    public void doClick(View view) {
        // DebouncingOnClickListener drops repeated clicks that arrive close together, so a quick
        // double tap triggers this only once.
        this.target.onButtonFollowClick();
    }
}
