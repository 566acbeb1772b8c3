package com.calrevel.ui.view;

/**
 * Told when a list has shown its last item, so the next page can be loaded.
 */
public interface LoadMoreListener {
    void onLoadMore();
}
