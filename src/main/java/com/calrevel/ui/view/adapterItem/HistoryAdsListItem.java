/*
 * A list row that requests one native ad as soon as it is constructed. It fills its views from
 * that ad, or shows a premium offer if the request fails. ButterKnife binds the views in
 * onFinishInflate, and the listener callbacks write into those bound fields. On success, the whole
 * row is registered for ad interaction. On error, the call-to-action button opens the pricing
 * popup instead.
 */
package com.calrevel.ui.view.adapterItem;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v4.app.FragmentActivity;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.calrevel.bass.R;
import com.calrevel.ui.fragment.PricingFragment;

public class HistoryAdsListItem extends RelativeLayout {

    @Bind(R.id.buttonCallToAction)
    Button button;
    @Bind(R.id.imageIcone)
    ImageView imageIcon;
    @Bind(R.id.image)
    MediaView mediaView;
    @Bind(R.id.title)
    TextView adTitleTextView;
    @Bind(R.id.subtitle)
    TextView subtitle;
    @Bind(R.id.imageView)
    ImageView imageView;

    NativeAd nativeAd;

    public HistoryAdsListItem(Context context) {
        // The constructors chain into the three-argument one, so every way of creating the row
        // starts an ad request.
        this(context, null);
    }

    public HistoryAdsListItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HistoryAdsListItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        loadNativeAd();
    }

    /**
     * Each call creates a new NativeAd and replaces the field. Because onAdLoaded compares its
     * argument with this field, a callback from an older instance is ignored.
     */
    private void loadNativeAd() {
        // Native ad request for this ad placement.
        nativeAd = new NativeAd(getContext(), "YOUR_FACEBOOK_PLACEMENT_ID");

        // Set a listener to get notified when the ad was loaded.
        nativeAd.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError error) {
                // No ad available: show the premium offer instead.
                button.setText(R.string.Be_premium);
                adTitleTextView.setText(R.string.premium);
                // INVISIBLE keeps the media view's space in the layout, while imageView shows the
                // fallback picture.
                mediaView.setVisibility(INVISIBLE);

                imageView.setVisibility(VISIBLE);
                imageView.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.meduse_no_ads));
                // Converts 2dp to whole pixels with rounding: density 2.0 gives 2*2+0.5 = 4.5,
                // which is cast to 4 px, and density 1.5 gives 3 px.
                int padding = (int) (getResources().getDisplayMetrics().density * 2 + 0.5f);
                imageIcon.setPadding(padding, padding, padding, padding);
                imageIcon.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.jelly_logo_login_90dp));
                subtitle.setText(R.string.I_want_my_song_book_offline);
                button.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The popup needs a support fragment manager. If the context is not a
                        // FragmentActivity, the tap does nothing.
                        if (getContext() instanceof FragmentActivity) {
                            PricingFragment.showPopup(getContext(), ((FragmentActivity) getContext()).getSupportFragmentManager(), "emptyAds");
                        }
                    }
                });
            }

            @Override
            public void onAdLoaded(Ad ad) {
                if (ad != nativeAd) {
                    // The ad in the callback is different from our existing instance of NativeAd, ignoring.
                    return;
                }

                // The button, title and subtitle text come straight from the loaded ad, and the
                // icon image is downloaded into imageIcon.
                button.setText(nativeAd.getAdCallToAction());
                adTitleTextView.setText(nativeAd.getAdTitle());
                subtitle.setText(nativeAd.getAdBody());
                NativeAd.downloadAndDisplayImage(nativeAd.getAdIcon(), imageIcon);
                mediaView.setNativeAd(nativeAd);

                // Register the whole item view to listen for ad clicks.
                nativeAd.registerViewForInteraction(HistoryAdsListItem.this);
            }

            @Override
            public void onAdClicked(Ad ad) {
            }
        });

        // Initiate a request to load an ad.
        nativeAd.loadAd();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ButterKnife.bind(this);
    }
}
