/*
 * Tests that the pricing fragment opens over HomeActivity from every entry point: the songbook
 * limit, the soundfont choice, and each of three ad card layouts. pricing() drains the main looper
 * so that pending fragment transactions commit before the tag lookup; it returns null when the
 * fragment is not shown. Without working billing a purchase only toasts. With the store set up for
 * the test, a one-month purchase posts BecomePremiumEvent, records the plan and grants paid
 * access.
 */
package com.calrevel.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.vending.billing.util.IabHelper;
import com.calrevel.AppTest;
import com.calrevel.bass.R;
import com.calrevel.bus.BusProvider;
import com.calrevel.events.BecomePremiumEvent;
import com.calrevel.model.Track;
import com.calrevel.ui.activity.AuthActivityTest;
import com.calrevel.ui.activity.HomeActivity;
import com.calrevel.ui.fragment.score.ChangeSoundfontFragment;
import com.calrevel.ui.fragment.songbook.SongbookFragmentTest;
import com.calrevel.utils.PremiumStore;
import com.squareup.otto.Subscribe;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

public class PricingFragmentTest extends AppTest {
    HomeActivity home;

    PricingFragment pricing() {
        // Showing and dismissing fragments are committed from the main looper, so the looper is
        // drained before the lookup.
        ShadowLooper.idleMainLooper();
        return (PricingFragment) home.getSupportFragmentManager().findFragmentByTag("PricingFragment");
    }

    /** Shows an ad card in the home screen; without ads it offers premium, and its button opens pricing. */
    PricingFragment openFromAdCard(int layout) {
        // The card is inflated without a parent and then added to the activity, so its views are
        // attached when its button is clicked.
        View card = LayoutInflater.from(home).inflate(layout, null);
        home.addContentView(card, new ViewGroup.LayoutParams(480, 400));
        ShadowLooper.idleMainLooper();
        card.findViewById(R.id.buttonCallToAction).performClick();
        return pricing();
    }

    @Test
    public void opensFromASongbookLimitAndSellsNothingWithoutBilling() throws Exception {
        AuthActivityTest.signIn("limit@example.com");
        SongbookFragmentTest.followFirstCollection();
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // With another user's songbook followed, clicking the first songbook page's want button is
        // what opens pricing here.
        SongbookFragmentTest.page(SongbookFragmentTest.openSongbookTab(home), 0).getView().findViewById(R.id.buttonWant).performClick();
        PricingFragment pricing = pricing();
        assertEquals(2, pricing.viewPager.getAdapter().getCount());
        assertEquals(View.VISIBLE, pricing.imageButtonNext.getVisibility());
        pricing.imageButtonPrevious.performClick();
        // With two pages, pressing previous leaves the pager on index 1.
        assertEquals(1, pricing.viewPager.getCurrentItem());
        // Billing is unavailable: no price is filled in, and buying only says so.
        assertEquals(home.getString(R.string.h8_premium_month), pricing.buttonPremiumOneMonth.getText().toString());
        // Lets one second of posted work run, so the state checked below is the one billing
        // settles in.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        pricing.buttonPremiumOneMonth.performClick();
        assertEquals(home.getString(R.string.in_app_is_not_initialized_yet), ShadowToast.getTextOfLatestToast());
        assertFalse(PremiumStore.hasPaidAccess(home));
        // A failed purchase leaves the pricing screen open.
        assertNotNull(pricing());
    }

    @Test
    public void opensFromTheSoundfontChoiceAndFromEachAdCard() throws Exception {
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ChangeSoundfontFragment soundfonts = new ChangeSoundfontFragment();
        soundfonts.setTrack(new Track());
        soundfonts.show(home.getSupportFragmentManager(), ChangeSoundfontFragment.class.getName());
        ShadowLooper.idleMainLooper();
        final RecyclerView instruments = soundfonts.getDialog().findViewById(R.id.recyclerView);
        waitFor("instruments", () -> instruments.getAdapter() != null);
        // measure(0, 0) passes UNSPECIFIED specs. The explicit layout then places the rows so that
        // child 1 exists.
        instruments.measure(0, 0);
        instruments.layout(0, 0, 480, 800);
        // Row 0 heads a category; row 1 is its first instrument.
        instruments.getChildAt(1).performClick();
        assertNotNull(pricing());

        // Each pass starts with pricing shown, dismisses it, checks that it is gone, and reopens
        // it from the next ad card.
        for (int layout : new int[]{R.layout.score_grid_item_ad, R.layout.history_ads_list_item, R.layout.chords_ads_card_view}) {
            pricing().dismiss();
            assertNull(pricing());
            assertNotNull(openFromAdCard(layout));
        }
    }

    @Test
    public void aPurchaseMadeWhereTheTestSetsUpTheStoreGivesPaidAccess() throws Exception {
        // This runs before sign-in and before the pricing screen is opened.
        IabHelper.setOwnedSkusForTest();
        AuthActivityTest.signIn("buyer@example.com");
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        final PricingFragment pricing = openFromAdCard(R.layout.chords_ads_card_view);
        waitFor("billing", () -> pricing.iabHelper.a());
        assertFalse(PremiumStore.hasPaidAccess(home));
        // A one-element array lets the anonymous subscriber record the event for the assertions
        // below.
        final BecomePremiumEvent[] event = new BecomePremiumEvent[1];
        Object subscriber = new Object() {
            @Subscribe public void on(BecomePremiumEvent e) { event[0] = e; }
        };
        BusProvider.getInstance().register(subscriber);
        // The subscriber is unregistered even if the click throws, so the bus keeps no reference
        // into later tests. The event is expected during the click itself.
        try {
            pricing.buttonPremiumOneMonth.performClick();
        } finally {
            BusProvider.getInstance().unregister(subscriber);
        }
        assertNotNull(event[0]);
        // The saved SKU flag for the plan PremiumStore picks must be true after the purchase.
        assertTrue(PremiumStore.getSavedSkus(home).getBoolean(PremiumStore.pickPremiumPlan(home), false));
        assertTrue(PremiumStore.hasPaidAccess(home));
        // A successful purchase closes pricing and shows a dialog titled with the congratulations
        // string.
        assertNull(pricing());
        TextView congrats = ShadowDialog.getLatestDialog().findViewById(R.id.alertTitle);
        assertEquals(home.getString(R.string.Congrats), congrats.getText().toString());
    }
}
