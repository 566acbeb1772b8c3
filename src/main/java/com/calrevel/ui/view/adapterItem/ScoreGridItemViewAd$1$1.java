package com.calrevel.ui.view.adapterItem;

import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.calrevel.ui.fragment.PricingFragment;

/**
 * Handles clicks on the fallback call-to-action button. It opens the pricing popup, tagged
 * "emptyAds", only from a FragmentActivity context.
 */
class ScoreGridItemViewAd$1$1 implements View.OnClickListener{

    final ScoreGridItemViewAd$1 adListener;

    ScoreGridItemViewAd$1$1(ScoreGridItemViewAd$1 adListener){
        this.adListener = adListener;
    }

    public void onClick(View view) {
        if (this.adListener.adView.getContext() instanceof FragmentActivity){
            PricingFragment.showPopup(this.adListener.adView.getContext(),
                    ((FragmentActivity) this.adListener.adView.getContext()).getSupportFragmentManager(),
                    "emptyAds");
        }
    }
}
