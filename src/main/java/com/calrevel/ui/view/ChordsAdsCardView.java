/*
 * A card that shows a native ad and falls back to a premium-upgrade promo when loading fails.
 * Attaching to a window creates and loads a NativeAd with this card as its listener. onAdLoaded
 * fills the title, body, icon, media and call-to-action from that ad and registers the card for
 * interaction. onError swaps in promo text and images and makes the button open the pricing popup.
 * Detaching clears the listener, unregisters and destroys the ad, so each attach loads a fresh ad.
 */
package com.calrevel.ui.view;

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
import com.calrevel.utils.ViewUtils;

public class ChordsAdsCardView extends CardView implements AdListener {

    @Bind(R.id.mediaView)
    MediaView mediaView;

    @Bind(R.id.imageView)
    ImageView imageView;

    @Bind(R.id.imageIcone)
    ImageView imageViewAvatar;

    @Bind(R.id.buttonCallToAction)
    Button button;

    @Bind(R.id.title)
    TextView adTitleTextView;

    @Bind(R.id.subtitle)
    TextView textViewDescription;

    @Bind(android.R.id.progress)
    CircularProgressBar progressBar;
    private NativeAd nativeAd;

    public ChordsAdsCardView(Context context) {
        super(context);
    }

    public ChordsAdsCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChordsAdsCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Views are bound once after inflation; loadAd, run at attach time, and both callbacks
        // rely on these fields.
        ButterKnife.bind(this);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        loadAd();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The listener is cleared first so that the ad keeps no route back to this detached card.
        nativeAd.setAdListener(null);
        nativeAd.unregisterView();
        nativeAd.destroy();
    }

    private void loadAd() {
        nativeAd = new NativeAd(getContext(), "YOUR_FB_PLACEMENT_ID");
        nativeAd.setAdListener(this);
        nativeAd.loadAd();

        // The media view and button stay hidden while the ad loads; bindAd or showPremiumPromo
        // reveals the button later.
        mediaView.setVisibility(View.INVISIBLE);
        button.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        showPremiumPromo();
    }

    @Override
    public void onAdLoaded(Ad ad) {
        bindAd(ad);
    }

    @Override
    public void onAdClicked(Ad ad) {

    }

    private void bindAd(Ad ad) {
        // A null button means the views were unbound, so a late callback returns without doing
        // anything.
        if (button == null) {
            return;
        }
        // Callbacks for any ad other than the one this card last created are ignored.
        if (ad == nativeAd) {
            ViewUtils.hideView(progressBar);
            ViewUtils.showView(mediaView);
            ViewUtils.showView(button);
            button.setText(nativeAd.getAdCallToAction());
            adTitleTextView.setText(nativeAd.getAdTitle());
            textViewDescription.setText(nativeAd.getAdBody());
            NativeAd.downloadAndDisplayImage(nativeAd.getAdIcon(), imageViewAvatar);
            nativeAd.getAdCoverImage();
            mediaView.setNativeAd(nativeAd);
            // Registers the whole card with the ad for interaction; onDetachedFromWindow undoes
            // this with unregisterView.
            nativeAd.registerViewForInteraction(this);
        }
    }

    /**
     * We don't find any app to show, we show the premium promo.
     */
    private void showPremiumPromo() {
        if (button == null) {
            return;
        }
        button.setText(R.string.Be_premium);
        adTitleTextView.setText(R.string.premium);
        mediaView.setVisibility(View.INVISIBLE);
        ViewUtils.hideView(progressBar);
        ViewUtils.showView(imageView);
        ViewUtils.showView(button);
        imageView.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.meduse_no_ads));
        // Converts 2 dp to pixels for the current screen density before padding the avatar.
        int padding = DimensionUtils.dpToPx(2);
        textViewDescription.setText(R.string.I_want_my_song_book_offline);
        imageViewAvatar.setPadding(padding, padding, padding, padding);
        imageViewAvatar.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.jelly_logo_login_90dp));

        button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The pricing popup needs a support FragmentManager, so a click does nothing when
                // the context is not a FragmentActivity.
                if (getContext() instanceof FragmentActivity) {
                    PricingFragment.showPopup(getContext(),
                            ((FragmentActivity) getContext()).getSupportFragmentManager(), "emptyAds");
                }
            }
        });
    }
}
