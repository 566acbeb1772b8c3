/*
 * Checks that DateFormatter.format gives the date and time of day for a millisecond value and an
 * empty string for null.
 */
package com.calrevel.utils;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import java.util.Calendar;
import java.util.TimeZone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DateFormatterTest {

    @Test
    public void givesTheDateAndItsTimeOfDayAndNothingWithoutADate() {
        Context context = RuntimeEnvironment.getApplication();
        Calendar calendar = Calendar.getInstance(TimeZone.getDefault());
        // clear() zeroes seconds and milliseconds, so the value is exactly 14:07 in the default
        // zone.
        calendar.clear();
        calendar.set(2024, Calendar.MARCH, 5, 14, 7);
        // The expected text assumes an English default locale with a 12-hour clock: 14:07 shows as
        // 2:07 PM.
        assertEquals("Mar 5, 2024 2:07 PM", DateFormatter.format(context, calendar.getTimeInMillis()));
        assertEquals("", DateFormatter.format(context, null));
    }
}
