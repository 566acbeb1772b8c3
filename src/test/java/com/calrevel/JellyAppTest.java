/*
 * Robolectric has already run JellyApp.onCreate once, so the image loader and database are ready
 * and the launch count is 1. Two more onCreate calls raise the count to 3, and that third launch
 * makes the user free.
 */
package com.calrevel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.calrevel.database.DatabaseManager;
import com.calrevel.utils.PremiumStore;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class JellyAppTest {

    @Test
    public void eachStartCountsOneLaunchAndTheThirdEndsTheTrial() throws Exception {
        // The cast holds only while the manifest's Application is JellyApp.
        JellyApp app = (JellyApp) RuntimeEnvironment.getApplication();
        assertTrue(ImageLoader.getInstance().isInited());
        assertNotNull(DatabaseManager.getInstance().getHelper().getSongbookDao().queryForAll());
        assertEquals(1, PremiumStore.getAppLaunchCount(app));
        assertFalse(PremiumStore.isFreeUser(app));

        app.onCreate();
        // After the second launch the user is still not free; only the third launch switches it.
        assertFalse(PremiumStore.isFreeUser(app));
        app.onCreate();
        assertEquals(3, PremiumStore.getAppLaunchCount(app));
        assertTrue(PremiumStore.isFreeUser(app));
    }
}
