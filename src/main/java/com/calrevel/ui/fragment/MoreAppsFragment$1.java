package com.calrevel.ui.fragment;

import android.support.v7.widget.GridLayoutManager;

class MoreAppsFragment$1 extends GridLayoutManager.SpanSizeLookup {

    final MoreAppsFragment fragment;

    MoreAppsFragment$1(MoreAppsFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * One cell per item, whatever the column count is.
     */
    public int getSpanSize(int position) {
        return 1;
    }
}
