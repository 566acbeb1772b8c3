/*
 * Checks pixel conversion at hdpi density and the tablet test at a 600 dp smallest width, each
 * under its own Robolectric qualifier.
 */
package com.calrevel.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class DimensionUtilsTest {

    @Test
    @Config(qualifiers = "hdpi")
    public void convertsDpToTheNearestPixelOfTheScreen() {
        Context context = RuntimeEnvironment.getApplication();
        // hdpi is 1.5 pixels per dp: 2 dp gives exactly 3 px, and 1 dp gives 1.5, which rounds to
        // 2.
        assertEquals(3, DimensionUtils.dpToPx(context, 2));
        assertEquals(2, DimensionUtils.dpToPx(context, 1));
        // The call without a context gives the same 3 px, so it uses the same display density.
        assertEquals(3, DimensionUtils.toPixels(2));
    }

    @Test
    @Config(qualifiers = "sw600dp")
    public void aScreenOf600dpIsATablet() {
        // A smallest width of 600 dp counts as a tablet, and the phone check gives the opposite
        // answer.
        assertTrue(DimensionUtils.isTablet(RuntimeEnvironment.getApplication()));
        assertFalse(DimensionUtils.isPhone(RuntimeEnvironment.getApplication()));
    }
}
