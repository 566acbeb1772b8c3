package com.calrevel.ui.fragment;

import android.view.ViewTreeObserver;

class PricingFragment$1 implements ViewTreeObserver.OnGlobalLayoutListener {

    final PricingFragment fragment;

    /**
     * Removes itself first, so the adapter is replaced once per configuration change rather than
     * on every later layout pass.
     */
    public void onGlobalLayout() {
        fragment.viewPager.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        PremiumPagerAdapter adapter = new PremiumPagerAdapter(fragment);
        fragment.viewPager.setAdapter(adapter);
    }

    PricingFragment$1(PricingFragment fragment) {
        super();
        this.fragment = fragment;
    }
}
