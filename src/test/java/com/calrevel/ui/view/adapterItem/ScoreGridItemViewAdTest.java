/*
 * Checks that the ad card, inflated alone with no ad to show, falls back to the premium offer: its
 * button and description carry the premium strings, the image is shown and the media view is
 * hidden.
 */
package com.calrevel.ui.view.adapterItem;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.calrevel.bass.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class ScoreGridItemViewAdTest {

    @Test
    public void showsThePremiumOfferWhenNoAdLoads() {
        Context context = RuntimeEnvironment.getApplication();
        // Inflated with no parent, so the card is tested outside any list.
        ScoreGridItemViewAd card = (ScoreGridItemViewAd) LayoutInflater.from(context).inflate(R.layout.score_grid_item_ad, null);
        // Runs the work posted during inflation, after which the card holds its no-ad content.
        ShadowLooper.idleMainLooper();
        assertEquals(context.getString(R.string.Be_premium), card.button.getText().toString());
        assertEquals(context.getString(R.string.I_want_my_song_book_offline), card.textViewDescription.getText().toString());
        assertEquals(View.VISIBLE, card.imageView.getVisibility());
        // INVISIBLE rather than GONE, so the media view still keeps its space in the layout.
        assertEquals(View.INVISIBLE, card.mediaView.getVisibility());
    }
}
