/*
 * Checks the reminder cycle of NotificationScheduler. Recording an event arms an alarm, and firing
 * it posts notification 1, whose tap intent carries the type as NT and the score id as NSI. Alarms
 * are read through the AlarmManager shadow, and the days to the next alarm show the back-off: one
 * day after recording and five after a reminder fires. A higher type keeps its place over a lower
 * one recorded later.
 */
package com.calrevel.utils.notification;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.calrevel.AppTest;
import com.calrevel.JellyApp;
import com.calrevel.bass.R;
import com.calrevel.ui.activity.HomeActivity;
import com.calrevel.ui.activity.ScoreActivity;
import com.calrevel.ui.activity.SearchActivity;
import com.calrevel.ui.activity.WebIntentReceiverActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowLooper;

public class NotificationSchedulerTest extends AppTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Milliseconds in a day, used to round alarm delays to whole days.
     */
    private static final long DAY = 24 * 3600 * 1000L;

    /** Fires the pending alarm as AlarmManager would, and gives the shown notification's tap intent. */
    private Intent fire() throws Exception {
        ScheduledAlarm alarm = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm();
        // getNextScheduledAlarm takes the alarm off the shadow's list, so a later peek sees the
        // one armed by this firing; idling lets the receiver post the notification.
        alarm.operation.send();
        ShadowLooper.idleMainLooper();
        Notification n = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(1);
        // The saved intent is the one wrapped in the content PendingIntent, that is, what a tap
        // would start.
        return shadowOf(n.contentIntent).getSavedIntent();
    }

    private long nextAlarmInDays() {
        ScheduledAlarm alarm = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).peekNextScheduledAlarm();
        // Rounding absorbs the milliseconds spent since scheduling; for example 431,999,990 ms
        // ahead is 4.9999999 days, which rounds to 5.
        return Math.round((alarm.triggerAtTime - System.currentTimeMillis()) / (double) DAY);
    }

    @After
    public void forgetScore() {
        // currentScore is static, so it is reset to keep a score opened in one test from leaking
        // into the next.
        JellyApp.currentScore = null;
    }

    @Test
    public void aReminderForASongbookScoreFiresAndItsTapOpensThatScore() throws Exception {
        // Type 7 with score id 101 is the songbook-score reminder, and its first alarm is one day
        // out.
        NotificationScheduler.recordEvent(app, 7, "Walking Home The Low Ends", "101");
        assertEquals(1, nextAlarmInDays());

        Intent tap = fire();
        assertEquals(WebIntentReceiverActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals("101", tap.getStringExtra("NSI"));
        assertEquals(7, tap.getIntExtra("NT", 0));
        Notification n = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(1);
        assertEquals(String.format(app.getString(R.string.do_you_still_like2), "Walking Home The Low Ends"),
                n.extras.getCharSequence(Notification.EXTRA_BIG_TEXT).toString());
        // The receiver arms the next alarm, backed off to five days.
        assertEquals(5, nextAlarmInDays());

        // The receiver is expected to load score 101, start ScoreActivity and finish; waitFor
        // polls until it is finishing.
        Activity receiver = Robolectric.buildActivity(WebIntentReceiverActivity.class, tap).setup().get();
        waitFor("score", receiver::isFinishing);
        assertEquals(ScoreActivity.class.getName(), shadowOf(receiver).getNextStartedActivity().getComponent().getClassName());
        assertEquals("101", JellyApp.currentScore.getScoreId());
    }

    @Test
    public void theArtistReminderReadsAsTwoSentences() throws Exception {
        // Type 2 with no score id is the artist reminder; its text is read from the plain text
        // extra, not the big text.
        NotificationScheduler.recordEvent(app, 2, "Granite Pulse", "");
        fire();
        Notification n = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(1);
        assertEquals("Are you a fan of Granite Pulse? We have sheet music and chords of Granite Pulse.",
                n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    }

    @Test
    public void eachTypeOpensItsScreenAndAHigherTypeKeepsPriority() throws Exception {
        // Each pair is an event type and the screen its tap should open; types are recorded in
        // rising order so each new one takes over.
        Object[][] cases = {{0, HomeActivity.class}, {2, SearchActivity.class}, {3, HomeActivity.class}, {4, HomeActivity.class}};
        for (Object[] c : cases) {
            NotificationScheduler.recordEvent(app, (Integer) c[0], "Marla Fretless", "");
            assertEquals(((Class<?>) c[1]).getName(), fire().getComponent().getClassName());
        }
        // A lower type doesn't replace the stored one, but it resets the back-off.
        NotificationScheduler.recordEvent(app, 3, "walking", "");
        // Recording type 3 after type 4 brings the wait back to one day, yet the fired tap still
        // carries type 4.
        assertEquals(1, nextAlarmInDays());
        Intent tap = fire();
        assertEquals(4, tap.getIntExtra("NT", 0));
    }
}
