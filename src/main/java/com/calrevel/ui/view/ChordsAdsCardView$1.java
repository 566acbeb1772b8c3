package com.calrevel.ui.view;

import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.calrevel.ui.fragment.PricingFragment;

/**
 * Click handler for the premium promo button.
 */
class ChordsAdsCardView$1 implements View.OnClickListener {
  final ChordsAdsCardView cardView;

  ChordsAdsCardView$1(ChordsAdsCardView cardView) {
    this.cardView = cardView;
  }

  @Override
  public void onClick(View view) {
    // The pricing popup needs a support fragment manager, so a click from any other kind of
    // context does nothing.
    if (cardView.getContext() instanceof FragmentActivity) {
      PricingFragment.showPopup(cardView.getContext(),
          ((FragmentActivity) cardView.getContext()).getSupportFragmentManager(), "emptyAds");
    }
  }
}
