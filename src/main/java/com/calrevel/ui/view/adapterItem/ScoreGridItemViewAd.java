package com.calrevel.ui.view.adapterItem;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.calrevel.bass.R;

/**
 * Grid card filled from a Facebook native ad, or with a premium offer when the ad fails to load.
 */
public class ScoreGridItemViewAd extends CardView{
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
        // The request starts here, before onFinishInflate binds the views the ad listener fills
        // in.
        loadNativeAd();
    }

    /**
     * Each call replaces nativeAd; the listener's identity check ignores callbacks for any earlier
     * ad.
     */
    private void loadNativeAd(){
        nativeAd = new com.facebook.ads.NativeAd(getContext(), "YOUR_FACEBOOK_PLACEMENT_ID");
        nativeAd.setAdListener(new ScoreGridItemViewAd$1(this));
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
        if (nativeAd == null) {
            loadNativeAd();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (nativeAd != null) {
            nativeAd.destroy();
            nativeAd = null;
        }
        super.onDetachedFromWindow();
    }
}
