package com.calrevel.ui.fragment;

import android.content.DialogInterface;
import android.graphics.Point;

import com.calrevel.utils.DimensionUtils;

class PricingFragment$2 implements DialogInterface.OnShowListener {

    final PricingFragment fragment;

    /**
     * Skips sizing once the fragment is detached from its activity. On tablets it uses two thirds
     * of the display width and height.
     */
    public void onShow(DialogInterface dialog) {
        if (fragment.getActivity() != null)
            if (DimensionUtils.isTablet(fragment.getActivity())) {
                Point displaySize = fragment.getDisplaySize();
                fragment.getDialog().getWindow().setLayout((int) (displaySize.x / 1.5f), (int) (displaySize.y / 1.5));
            }
    }

    PricingFragment$2(PricingFragment fragment) {
        super();
        this.fragment = fragment;
    }
}
