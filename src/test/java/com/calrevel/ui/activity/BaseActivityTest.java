/*
 * Checks how HomeActivity's billing check at startup treats the purchase flags kept by
 * PremiumStore. When no subscription is reported as owned, a saved ads_blocker SKU survives and
 * paid access stays off. Once IabHelper is told a monthly subscription is owned, the next start
 * grants paid access and drops the ads-blocker flag.
 */
package com.calrevel.ui.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.android.vending.billing.util.IabHelper;
import com.calrevel.AppTest;
import com.calrevel.utils.PremiumStore;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

public class BaseActivityTest extends AppTest {

    @Test
    public void billingAnswersUnpaidAndKeepsTheSavedPurchases() {
        Context context = RuntimeEnvironment.getApplication();
        PremiumStore.saveSku(context, "ads_blocker");
        Robolectric.buildActivity(HomeActivity.class).setup();
        // Idling the main looper lets the inventory answer land before the flags are read.
        ShadowLooper.idleMainLooper();
        assertTrue(PremiumStore.hasAdsBlockerAccess(context));
        assertFalse(PremiumStore.hasPaidAccess(context));

        // Only where a test says the store owns a subscription does the inventory replace them.
        IabHelper.setOwnedSkusForTest("premium_one_month");
        Robolectric.buildActivity(HomeActivity.class).setup();
        ShadowLooper.idleMainLooper();
        assertTrue(PremiumStore.hasPaidAccess(context));
        assertFalse(PremiumStore.hasAdsBlockerAccess(context));
    }
}
