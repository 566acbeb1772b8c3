/*
 * Binds TopFragmentCollectionContainerView by looking up its horizontal list by id and storing it
 * in recyclerView. It also routes clicks on the more-collections text to
 * onButtonMoreCollectionClick, passing the clicked view along.
 */
package com.calrevel.ui.view;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import com.calrevel.bass.R;

public class TopFragmentCollectionContainerView$$ViewBinder<T extends com.calrevel.ui.view.TopFragmentCollectionContainerView> implements ViewBinder<T> {
    @Override public void bind(final Finder finder, final T target, Object source) {
        View view;
        // The description string only labels the failure raised when the id is missing from the
        // layout.
        view = finder.findRequiredView(source, R.id.gridView, "field 'recyclerView'");
        target.recyclerView = finder.castView(view, R.id.gridView, "field 'recyclerView'");
        view = finder.findRequiredView(source, R.id.textViewMoreCollections, "method 'onButtonMoreCollectionClick'");
        // The debouncing listener drops repeat clicks that arrive before the previous one has been
        // handled.
        view.setOnClickListener(
            new DebouncingOnClickListener() {
                @Override public void doClick(
                    View p0
                ) {
                    target.onButtonMoreCollectionClick(p0);
                }
            });
    }

    /**
     * Clears only the field; the click listener stays attached to the more-collections text.
     */
    @Override public void unbind(T target) {
        target.recyclerView = null;
    }
}
