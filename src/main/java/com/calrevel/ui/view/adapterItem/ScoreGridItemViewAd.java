/*
 * Card that fills a grid slot with a Facebook native ad, or with a premium offer when the ad fails
 * to load. The constructor starts the ad request, and the listener fills the bound views when the
 * ad answers. onDetachedFromWindow destroys the ad and onAttachedToWindow requests a new one, so
 * every attach after the first gets a fresh ad. The views are bound in onFinishInflate, which runs
 * after the constructor, so the callbacks depend on the ad answering after inflation.
 */
package com.calrevel.ui.view.adapterItem;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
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
import com.calrevel.utils.DimensionUtils;

public class ScoreGridItemViewAd extends CardView{
    /**
     * Current ad request. It is null after a detach, which tells onAttachedToWindow to load again.
     */
    com.facebook.ads.NativeAd nativeAd;

    @Bind(R.id.media)
    MediaView mediaView;

    @Bind(R.id.image)
    ImageView imageView;

    @Bind(R.id.imageAvatar)
    ImageView imageViewAvatar;

    @Bind(R.id.buttonCallToAction)
    Button button;

    @Bind(R.id.adTitleView)
    TextView adTitleTextView;

    @Bind(R.id.textViewDescription)
    TextView textViewDescription;

    public ScoreGridItemViewAd(Context context) {
        this(context, null);
    }


    public ScoreGridItemViewAd(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScoreGridItemViewAd(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        loadNativeAd();
    }

    private void loadNativeAd(){
        // Each call creates a new NativeAd and replaces the field, so the identity check in
        // onAdLoaded accepts only the latest request.
        nativeAd = new com.facebook.ads.NativeAd(getContext(), "YOUR_FACEBOOK_PLACEMENT_ID");
        nativeAd.setAdListener(new AdListener() {

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onError(Ad ad, AdError error) {
                // Fallback path: the media slot is swapped for a static image, the app logo
                // becomes the avatar and the button becomes a premium offer.
                button.setText(R.string.Be_premium);
                adTitleTextView.setText(R.string.premium);
                mediaView.setVisibility(View.INVISIBLE);
                imageView.setVisibility(View.VISIBLE);
                imageView.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.meduse_no_ads));

                final int padding = DimensionUtils.dpToPx(2);
                imageViewAvatar.setPadding(padding, padding, padding, padding);
                imageViewAvatar.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.jelly_logo_login_90dp));

                textViewDescription.setText(R.string.I_want_my_song_book_offline);

                // Clicks on the fallback call-to-action button open the pricing popup, tagged
                // "emptyAds", only from a FragmentActivity context.
                button.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (getContext() instanceof FragmentActivity){
                            PricingFragment.showPopup(getContext(),
                                    ((FragmentActivity) getContext()).getSupportFragmentManager(),
                                    "emptyAds");
                        }
                    }
                });
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Ignores callbacks from any ad other than the current nativeAd, such as a request
                // that has since been replaced.
                if (ad == nativeAd) {
                    button.setText(nativeAd.getAdCallToAction());

                    adTitleTextView.setText(nativeAd.getAdTitle());

                    NativeAd.downloadAndDisplayImage(nativeAd.getAdIcon(), imageViewAvatar);
                    mediaView.setNativeAd(nativeAd);
                    textViewDescription.setText(nativeAd.getAdBody());

                    // Registering the whole card hands its clicks to the SDK as interactions with
                    // this ad.
                    nativeAd.registerViewForInteraction(ScoreGridItemViewAd.this);
                }
            }
        });
        nativeAd.loadAd();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ButterKnife.bind(this);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The field is null only after a detach, so the first attach reuses the ad started in the
        // constructor.
        if (nativeAd == null) {
            loadNativeAd();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // The ad is destroyed before super runs, and clearing the field lets the next attach load
        // a new one.
        if (nativeAd != null) {
            nativeAd.destroy();
            nativeAd = null;
        }
        super.onDetachedFromWindow();
    }
}
