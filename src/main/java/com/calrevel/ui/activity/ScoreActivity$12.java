/*
 * Interstitial ad callbacks. A failed load immediately asks the activity to load again, while a
 * completed load shows the ad only if pendingInterstitial is set.
 */
package com.calrevel.ui.activity;

import com.google.android.gms.ads.AdListener;

class ScoreActivity$12 extends AdListener {
  final ScoreActivity activity;
  
  ScoreActivity$12(ScoreActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public void onAdFailedToLoad(int errorCode) {
    this.activity.loadInterstitialAd();
  }
  
  @Override
  public void onAdLoaded() {
    super.onAdLoaded();
    if (this.activity.pendingInterstitial)
      this.activity.interstitialAd.show(); 
  }
}
