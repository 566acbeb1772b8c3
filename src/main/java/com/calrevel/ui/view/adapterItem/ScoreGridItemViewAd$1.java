package com.calrevel.ui.view.adapterItem;

import android.support.v4.content.ContextCompat;
import android.view.View;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.NativeAd;
import com.calrevel.bass.R;
import com.calrevel.utils.DimensionUtils;

/**
 * Fills the ad card when the native ad loads, and swaps in a premium offer when it fails.
 */
class ScoreGridItemViewAd$1 implements AdListener {

    @Override
    public void onAdClicked(Ad ad) {
    }

    @Override
    public void onError(Ad ad, AdError error) {
        adView.button.setText(R.string.Be_premium);
        adView.adTitleTextView.setText(R.string.premium);
        adView.mediaView.setVisibility(View.INVISIBLE);
        adView.imageView.setVisibility(View.VISIBLE);
        adView.imageView.setImageDrawable(ContextCompat.getDrawable(adView.getContext(), R.drawable.meduse_no_ads));

        // Converts 2 dp to pixels for the current screen density.
        final int padding = DimensionUtils.dpToPx(2);
        adView.imageViewAvatar.setPadding(padding, padding, padding, padding);
        adView.imageViewAvatar.setImageDrawable(ContextCompat.getDrawable(adView.getContext(), R.drawable.jelly_logo_login_90dp));

        adView.textViewDescription.setText(R.string.I_want_my_song_book_offline);

        adView.button.setOnClickListener(new ScoreGridItemViewAd$1$1(this));
    }

    ScoreGridItemViewAd adView;

    ScoreGridItemViewAd$1(ScoreGridItemViewAd _adView) {
        adView = _adView;
    }

    @Override
    public void onAdLoaded(Ad ad) {
        // Ignores callbacks for any ad other than the card's current one.
        if (ad == adView.nativeAd) {
            adView.button.setText(adView.nativeAd.getAdCallToAction());

            adView.adTitleTextView.setText(adView.nativeAd.getAdTitle());

            NativeAd.downloadAndDisplayImage(adView.nativeAd.getAdIcon(), adView.imageViewAvatar);
            adView.mediaView.setNativeAd(adView.nativeAd);
            adView.textViewDescription.setText(adView.nativeAd.getAdBody());

            // Hands the whole card to the ad so taps anywhere on it count as ad interactions.
            adView.nativeAd.registerViewForInteraction(adView);
        }
    }
}
