// Stand-in for the Audience Network native ad: there is no ad service on this host, so every request fails.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

/**
 * A native ad request. loadAd() reports "no fill" to the listener set at that moment, later on
 * the main looper as a network reply would come, so the caller's fallback shows. Since no ad is
 * ever loaded, its texts and images are null.
 */
public class NativeAd implements Ad {
    /** An ad image; none is ever loaded here. */
    public static final class Image {
        private Image() {
        }
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private AdListener adListener;

    public NativeAd(Context context, String placementId) {
    }

    public void setAdListener(AdListener listener) {
        this.adListener = listener;
    }

    @Override
    public void loadAd() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (adListener != null) {
                    adListener.onError(NativeAd.this, new AdError());
                }
            }
        });
    }

    public String getAdTitle() {
        return null;
    }

    public String getAdBody() {
        return null;
    }

    public String getAdCallToAction() {
        return null;
    }

    public Image getAdIcon() {
        return null;
    }

    public Image getAdCoverImage() {
        return null;
    }

    /** Taps on the view would count for the ad; an ad that never loads gets none. */
    public void registerViewForInteraction(View view) {
    }

    /** Undoes registerViewForInteraction; nothing was registered here. */
    public void unregisterView() {
    }

    /** Releases the ad: a pending answer no longer reaches the listener. */
    public void destroy() {
        adListener = null;
    }

    /** Shows the image in the view; with no image the view is cleared. */
    public static void downloadAndDisplayImage(Image image, ImageView imageView) {
        imageView.setImageDrawable(null);
    }
}
