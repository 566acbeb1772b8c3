/*
 * Keeps the reminder schedule and the record of what the reminder should be about, all stored in
 * the "SPN" shared preferences. recordEvent is called when user activity happens: saveEvent stores
 * the event type and its name and score id, and resets the unread counter "SPNUN" to 0.
 * scheduleNext then asks nextIntervalDays for a delay, which also increments that counter, and
 * sets a wake-up alarm aimed at NotificationEventReceiver. The receiver calls scheduleNext again
 * after each reminder, so gaps lengthen while no new event is recorded.
 */
package com.calrevel.utils.notification;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.Calendar;

public class NotificationScheduler {

    /**
     * Maps an event code to the tracking label used for it. Any code not listed here yields
     * "nothing".
     */
    public static String getEventName(int event) {
        String res;
        switch (event) {
            case 6:
                res = "like comment";
                break;
            case 1:
                res = "artist no score";
                break;
            case 3:
                res = "search";
                break;
            case 4:
                res = "connect";
                break;
            case 7:
                res = "songbook";
                break;
            case 5:
                res = "score";
                break;
            case 0:
            default:
                res = "nothing";
        }
        return res;

    }

    /**
     * Request code 1042 with the same explicit receiver intent yields the same PendingIntent each
     * time. AlarmManager.set therefore replaces any pending reminder alarm rather than adding a
     * second one.
     */
    public static void scheduleNext(Context context) {

        Calendar calendar = Calendar.getInstance();
        int nbDaysNextInterval = nextIntervalDays(context);

        calendar.add(Calendar.DAY_OF_YEAR, nbDaysNextInterval); // nb of days

        PendingIntent pi = PendingIntent.getBroadcast(context, 1042, new Intent(context, NotificationEventReceiver.class),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // RTC_WAKEUP uses wall-clock time and may wake the device. On API 19 and above set() is
        // inexact, so delivery can be deferred.
        am.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pi);
    }

    /**
     * saveEvent must run first so the counter is back at 0 and the next reminder comes after 1
     * day.
     */
    public static void recordEvent(Context context, int event, String name, String scoreId) {
        saveEvent(context, event, name, scoreId);
        scheduleNext(context);
    }

    /**
     * Returns the delay for the next reminder and advances "SPNUN" as a side effect, so every call
     * moves the schedule one step. Starting from 0, successive calls return 1, 5, 5, 14, then 30
     * for every call after that. apply() updates the in-memory preferences at once, so a following
     * call sees the new count.
     */
    public static int nextIntervalDays(Context context) {
        SharedPreferences sp = context.getSharedPreferences("SPN", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        int unreadNumber = sp.getInt("SPNUN", 0);
        int nbDaysNextInterval = 0;
        switch (unreadNumber) {
            case 0:
                nbDaysNextInterval = 1;
                unreadNumber++;
                editor.putInt("SPNUN", unreadNumber);
                editor.apply();
                break;
            case 1:
                nbDaysNextInterval = 5;
                unreadNumber++;
                editor.putInt("SPNUN", unreadNumber);
                editor.apply();
                break;
            case 2:
                nbDaysNextInterval = 5;
                unreadNumber++;
                editor.putInt("SPNUN", unreadNumber);
                editor.apply();
                break;
            case 3:
                nbDaysNextInterval = 14;
                unreadNumber++;
                editor.putInt("SPNUN", unreadNumber);
                editor.apply();
                break;
            default:
                nbDaysNextInterval = 30;
                unreadNumber++;
                editor.putInt("SPNUN", unreadNumber);
                editor.apply();
        }
        return nbDaysNextInterval;
    }

    /**
     * The counter reset happens for every call, even when the event itself is not stored.
     */
    public static void saveEvent(Context context, int event, String name, String scoreId) {
        SharedPreferences sp = context.getSharedPreferences("SPN", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        int notif = sp.getInt("SPNT", 0);

        editor.putInt("SPNUN", 0);

        // The stored type is only replaced by an equal or higher code, so "SPNT" never decreases
        // here. For example, with 5 stored, an event 3 only resets the counter. Code 1 passes this
        // test but matches no case. Codes 0, 3 and 4 leave the earlier "SPNS" in place, and code 0
        // also leaves "SPNC".
        if (event >= notif) {
            switch (event) {
                case 3:
                    editor.putInt("SPNT", event);
                    editor.putString("SPNC", name);
                    break;
                case 5:
                    editor.putInt("SPNT", event);
                    editor.putString("SPNC", name);
                    editor.putString("SPNS", scoreId);
                    break;
                case 4:
                    editor.putInt("SPNT", event);
                    editor.putString("SPNC", name);
                    break;
                case 7:
                    editor.putInt("SPNT", event);
                    editor.putString("SPNC", name);
                    editor.putString("SPNS", scoreId);
                    break;
                case 2:
                    editor.putInt("SPNT", event);
                    editor.putString("SPNC", name);
                    editor.putString("SPNS", scoreId);
                    break;
                case 6:
                    editor.putInt("SPNT", event);
                    editor.putString("SPNC", name);
                    editor.putString("SPNS", scoreId);
                    break;
                case 0:
                    editor.putInt("SPNT", event);
                    break;
            }
        }
        editor.apply();
    }
}
