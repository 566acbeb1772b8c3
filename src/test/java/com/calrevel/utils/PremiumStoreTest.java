/*
 * Checks in Robolectric how the purchase SKUs given to PremiumStore set the free flag, paid and
 * ads-blocker access, and the numeric access level.
 */
package com.calrevel.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PremiumStoreTest {

    @Test
    public void onlyASubscriptionGivesTheFullLevelAndTheAdsBlockerOnlyDropsAds() {
        Context context = RuntimeEnvironment.getApplication();
        // With launches recorded but no SKU saved, the user is expected to be free at access level
        // 5.
        PremiumStore.incrementAppLaunchCount(context);
        PremiumStore.incrementAppLaunchCount(context);
        assertTrue(PremiumStore.isFreeUser(context));
        assertEquals(5, PremiumStore.getAccessLevel(context));

        // The ads blocker alone ends free status without counting as paid access, so the level
        // stays at 5.
        PremiumStore.saveSkus(context, Collections.singletonList("ads_blocker"));
        assertFalse(PremiumStore.isFreeUser(context));
        assertFalse(PremiumStore.hasPaidAccess(context));
        assertEquals(5, PremiumStore.getAccessLevel(context));

        // A list holding only a subscription SKU is expected to drop the earlier ads blocker and
        // bring the level to 1.
        PremiumStore.saveSkus(context, Arrays.asList("premium_one_month_8"));
        assertFalse(PremiumStore.hasAdsBlockerAccess(context));
        assertTrue(PremiumStore.hasPaidAccess(context));
        assertEquals(1, PremiumStore.getAccessLevel(context));
    }
}
