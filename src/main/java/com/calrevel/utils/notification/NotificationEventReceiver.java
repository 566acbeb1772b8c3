/*
 * Builds and posts a single reminder notification whose wording and tap target depend on the last
 * recorded user activity, then re-arms the next reminder alarm. The alarm set by
 * NotificationScheduler.scheduleNext delivers the broadcast to onReceive. That call goes through
 * showNotification, which reads the shared "SPN" preferences written by
 * NotificationScheduler.saveEvent and nextIntervalDays. It picks a title, short text, expanded
 * text and target activity, and hands them to buildNotification. onReceive then calls
 * scheduleNext, so each delivered reminder schedules the following one.
 */
package com.calrevel.utils.notification;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.ContextCompat;

import com.calrevel.JellyApp;
import com.calrevel.bass.R;
import com.calrevel.ui.activity.HomeActivity;
import com.calrevel.ui.activity.SearchActivity;
import com.calrevel.ui.activity.WebIntentReceiverActivity;

public class NotificationEventReceiver extends BroadcastReceiver {


    /**
     * On API 21 and above the dedicated white notification drawable is used, and below that the
     * launcher mipmap is used.
     */
    private int getNotificationIcon() {
        boolean useWhiteIcon = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
        return useWhiteIcon ? R.drawable.ic_jellyfish_notif_white_24dp : R.mipmap.ic_launcher;
    }

    @TargetApi(Build.VERSION_CODES.M)
    private NotificationCompat.Builder buildNotification(Context context, String title, String content, String contentBig, PendingIntent onClickIntent) {
        // The collapsed notification shows title and content, while the BigTextStyle expanded form
        // shows contentBig under the same title with content as its summary line. Auto-cancel
        // removes the notification once tapped, and the light blinks in the brand colour at 1000
        // ms on and 1000 ms off.
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context)
                .setSmallIcon(getNotificationIcon())
                .setAutoCancel(true)
                .setStyle(new NotificationCompat.BigTextStyle()
                        .setSummaryText(content)
                        .setBigContentTitle(title)
                        .bigText(contentBig)
                )
                .setContentTitle(title)
                .setLights(ContextCompat.getColor(context, R.color.blue_calrevel), 1000, 1000)
                .setColor(ContextCompat.getColor(context, R.color.blue_calrevel))
                .setContentText(content)
                .setContentIntent(onClickIntent);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            mBuilder.setCategory(Notification.CATEGORY_REMINDER);
        }

        return mBuilder;
    }

    /**
     * The intent parameter is not read, so everything shown comes from the "SPN" preferences. The
     * reminder type "SPNT" selects a branch, "SPNC" supplies the text inserted into the strings
     * and "SPNS" supplies a score id. "SPNUN" is read here before onReceive calls scheduleNext,
     * which increments it. So after recordEvent sets it to 1, the first reminder reads 1 (odd
     * variant), the next reads 2 (even variant), and the variants keep alternating.
     */
    private void showNotification(Context context, Intent intent) {

        String title, content, contentBig;
        PendingIntent pi;
        NotificationManager mNotificationManager;

        Intent newIntent = null;
        SharedPreferences sp = context.getSharedPreferences("SPN", Context.MODE_PRIVATE);
        // Defaults to 0 when nothing was ever saved, which lands in the case 0 branch.
        int notifType = sp.getInt("SPNT", 0);
        int unreadNumber = sp.getInt("SPNUN", 0);
        switch (notifType) {
            case 3:
                JellyApp.a(context, R.string.category_event_notif, R.string.action_display, "search");
                String query = sp.getString("SPNC", "");
                title = context.getString(R.string.come_get_some_new_ideas);
                contentBig = String.format(context.getString(R.string.you_didnt_find), query);
                // The strings are joined with no separator, so any spacing has to come from the
                // string resources themselves.
                content = title + contentBig;
                newIntent = new Intent(context, HomeActivity.class);
                newIntent.putExtra("NT", notifType);
                break;
            // Cases 5, 6 and 7 build identical notifications and differ only in the label passed
            // to JellyApp.a. Each one opens WebIntentReceiverActivity with the stored score id
            // under "NSI".
            case 5: {
                JellyApp.a(context, R.string.category_event_notif, R.string.action_display, "score");
                String artist = sp.getString("SPNC", "");
                String scoreId = sp.getString("SPNS", "");
                // The parity of the unread counter switches between two phrasings, so consecutive
                // reminders for the same artist do not repeat the same text.
                if (unreadNumber % 2 == 0) {
                    title = context.getString(R.string.maybe_its_time_to_practise);
                    contentBig = String.format(context.getString(R.string.do_you_still_like), artist);
                } else {
                    title = context.getString(R.string.maybe_its_time_to_practise2);
                    contentBig = String.format(context.getString(R.string.do_you_still_like2), artist);
                }
                content = contentBig + title;
                newIntent = new Intent(context, WebIntentReceiverActivity.class);
                newIntent.putExtra("NSI", scoreId);
                newIntent.putExtra("NT", notifType);
                break;
            }
            // The stored "SPNC" value is used as the name in the greeting title. The same "we miss
            // you" string is appended to the title for the collapsed text and shown alone when
            // expanded.
            case 4:
                JellyApp.a(context, R.string.category_event_notif, R.string.action_display, "connect");
                String name = sp.getString("SPNC", "");
                title = String.format(context.getString(R.string.hey), name);
                content = title + context.getString(R.string.we_miss_you_come_see_whats_new);
                contentBig = context.getString(R.string.we_miss_you_come_see_whats_new);
                newIntent = new Intent(context, HomeActivity.class);
                newIntent.putExtra("NT", notifType);
                break;
            // Opens SearchActivity, and only the artist from "SPNC" is shown. The "SPNS" value is
            // read but not used.
            case 2: {

                JellyApp.a(context, R.string.category_event_notif, R.string.action_display, "artist score");
                String artist = sp.getString("SPNC", "");
                sp.getString("SPNS", "");
                title = artist;
                contentBig = String.format(context.getString(R.string.are_you_a_fan_of), artist);
                content = contentBig + String.format(context.getString(R.string.we_have_sheet_music_and_chords), artist);
                newIntent = new Intent(context, SearchActivity.class);
                newIntent.putExtra("NT", notifType);
                break;
            }
            case 6: {
                JellyApp.a(context, R.string.category_event_notif, R.string.action_display, "like comment");
                String artist = sp.getString("SPNC", "");
                String scoreId = sp.getString("SPNS", "");
                if (unreadNumber % 2 == 0) {
                    title = context.getString(R.string.maybe_its_time_to_practise);
                    contentBig = String.format(context.getString(R.string.do_you_still_like), artist);
                } else {
                    title = context.getString(R.string.maybe_its_time_to_practise2);
                    contentBig = String.format(context.getString(R.string.do_you_still_like2), artist);
                }
                content = contentBig + title;
                newIntent = new Intent(context, WebIntentReceiverActivity.class);
                newIntent.putExtra("NSI", scoreId);
                newIntent.putExtra("NT", notifType);
                break;
            }
            case 7: {
                JellyApp.a(context, R.string.category_event_notif, R.string.action_display, "songbook");
                String artist = sp.getString("SPNC", "");
                String scoreId = sp.getString("SPNS", "");
                if (unreadNumber % 2 == 0) {
                    title = context.getString(R.string.maybe_its_time_to_practise);
                    contentBig = String.format(context.getString(R.string.do_you_still_like), artist);
                } else {
                    title = context.getString(R.string.maybe_its_time_to_practise2);
                    contentBig = String.format(context.getString(R.string.do_you_still_like2), artist);
                }
                content = contentBig + title;
                newIntent = new Intent(context, WebIntentReceiverActivity.class);
                newIntent.putExtra("NSI", scoreId);
                newIntent.putExtra("NT", notifType);
                break;
            }
            // Case 0 and the default branch show the same strings, but the default puts the first
            // sentence in the collapsed text and the second in the expanded text, while case 0
            // puts the first in the expanded text and both in the collapsed one.
            case 0:
                JellyApp.a(context, R.string.category_event_notif, R.string.action_display, "nothing");
                title = context.getString(R.string.long_time_no_see);
                contentBig = context.getString(R.string.we_didnt_get_to_know_you);
                content = contentBig + context.getString(R.string.we_didnt_get_to_know_you2);
                newIntent = new Intent(context, HomeActivity.class);
                newIntent.putExtra("NT", notifType);
                break;
            default:
                JellyApp.a(context, R.string.category_event_notif, R.string.action_display, "nothing");
                title = context.getString(R.string.long_time_no_see);
                content = context.getString(R.string.we_didnt_get_to_know_you);
                contentBig = context.getString(R.string.we_didnt_get_to_know_you2);
                newIntent = new Intent(context, HomeActivity.class);
                newIntent.putExtra("NT", notifType);
                break;
        }
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and overwrites its
        // extras, so only the latest target and "NT" type are delivered when tapped.
        pi = PendingIntent.getActivity(context, 0, newIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The fixed notification id 1 makes each new reminder replace any earlier one still in the
        // shade rather than adding another.
        mNotificationManager.notify(1, buildNotification(context, title, content, contentBig, pi).build());

    }

    @Override
    public void onReceive(Context context, Intent intent) {

        // If showNotification throws, the exception is caught before scheduleNext runs, so no next
        // alarm is set by this delivery.
        try {
            showNotification(context, intent);
            NotificationScheduler.scheduleNext(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
