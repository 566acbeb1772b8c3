/*
 * Subscribes this instance through EventBus.getInstance() and posts through
 * BusProvider.getDefault(), so the same event object arriving shows that both reach one Otto bus.
 */
package com.calrevel.bus;

import static org.junit.Assert.assertSame;

import com.calrevel.events.AdsBlockerEvent;
import com.calrevel.events.EventBus;
import com.squareup.otto.Subscribe;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BusProviderTest {

    AdsBlockerEvent received;

    @Subscribe
    public void onAdsBlocker(AdsBlockerEvent event) {
        received = event;
    }

    @Test
    public void anEventPostedUnderOneNameReachesASubscriberOfAnother() {
        EventBus.getInstance().register(this);
        try {
            AdsBlockerEvent event = new AdsBlockerEvent();
            BusProvider.getDefault().post(event);
            assertSame(event, received);
        } finally {
            // Unregistering in finally keeps this instance off the shared bus even when the
            // assertion fails.
            EventBus.getInstance().unregister(this);
        }
    }
}
