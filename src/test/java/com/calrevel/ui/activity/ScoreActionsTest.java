/*
 * Tests the score screen's actions beyond playback: the videos panel, sharing, printing, adding
 * the score to a songbook, and the history entry an opened score leaves. Each test starts from the
 * score ScoreScreenTest opens before it, drives the screen with clicks, then polls with await
 * until the result shows. A result may be a toast, a started activity or service, a notification,
 * a file, or data read back through the app's loaders. Some tests first change global test state,
 * owned billing SKUs or a signed-in user, then call open() again so the screen is rebuilt under
 * that state.
 */
package com.calrevel.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.android.vending.billing.util.IabHelper;
import com.calrevel.auth.AuthHelper;
import com.calrevel.bass.R;
import com.calrevel.model.History;
import com.calrevel.model.Songbook;
import com.calrevel.print.PrintDownloadService;
import com.calrevel.rest.api.HistoryListener;
import com.calrevel.rest.api.HistoryLoader;
import com.calrevel.rest.api.SongbookLoader;
import com.calrevel.ui.adapter.SongbookAdapter;
import com.calrevel.ui.fragment.ShareDialogFragment;
import com.calrevel.ui.fragment.songbook.AddScoreToSongbookDialogFragment;
import com.calrevel.ui.fragment.songbook.AddSongbookDialogFragment;

import java.io.File;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class ScoreActionsTest extends ScoreScreenTest {
    /**
     * The Robolectric application, shadowed to read started activities and services and to reach
     * the package manager, the files folder and the notification service.
     */
    final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void listsTheScoreVideosAndTheirPlayerFailsWithTheCodeMessage() throws Exception {
        openTrackPanel();
        click(activity.header.findViewById(R.id.buttonVideos));
        // Polls until the list switches over: three items, with view type 2 at position 1, the row
        // whose title is read and clicked next.
        await("videos", () -> activity.trackAdapter.getItemCount() == 3 && activity.trackAdapter.getItemViewType(1) == 2);
        TextView title = (TextView) row(1).findViewById(R.id.textViewTitle);
        assertEquals("Walking Home - bass lesson", title.getText().toString());
        // The player cannot start in this environment, so the click is expected to end in the
        // error_youtube toast, with the drag view's video area left collapsed.
        click(row(1));
        await("player failure", () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(activity.getString(R.string.error_youtube), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.dragView.isYoutubeExpanded());
    }

    /** Root Fifth Octave has a track and no videos: the answer shows at once. */
    @Test
    public void aScoreWithoutVideosSaysSo() throws Exception {
        // Card 1 is the second score on the home screen, the one after the most viewed.
        open(1);
        openTrackPanel();
        click(activity.header.findViewById(R.id.buttonVideos));
        // The message sits in row 1's textError view, in place of a video row.
        await("no videos", () -> activity.getString(R.string.No_videos_for_this_sheet_music).equals(
                ((TextView) row(1).findViewById(R.id.textError)).getText().toString()));
    }

    @Test
    public void theShareDialogListsTheAppsThatTakeAShareSocialFirst() throws Exception {
        // Mail is registered before the social app, yet the social app must come first in the
        // list, so the dialog's order does not follow registration order.
        shareApp("org.example.mail");
        shareApp("com.twitter.android");
        click(activity.buttonShare);
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(ShareDialogFragment.class.getName());
        // The dialog's appcompat custom frame holds the apps RecyclerView as its first child.
        final RecyclerView apps = (RecyclerView) ((ViewGroup) dialog.getDialog().findViewById(android.support.v7.appcompat.R.id.custom)).getChildAt(0);
        await("apps", () -> apps.getChildCount() == 2);
        assertEquals("com.twitter.android", ((TextView) apps.getChildAt(0).findViewById(R.id.text)).getText().toString());
        // Child 1 is the mail entry; its share intent must target that package, carry utm_source
        // set to that package name in the text, and dismiss the dialog.
        click(apps.getChildAt(1));
        Intent share = shadowOf(app).getNextStartedActivity();
        assertEquals("org.example.mail", share.getComponent().getPackageName());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("utm_source=org.example.mail"));
        assertFalse(dialog.isAdded());
    }

    /**
     * Makes the package manager offer a share target: the activity is named package plus ".Share",
     * and the label is the package name, which is the text the dialog rows show.
     */
    void shareApp(String packageName) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = packageName;
        info.activityInfo.name = packageName + ".Share";
        info.activityInfo.applicationInfo = new ApplicationInfo();
        info.activityInfo.applicationInfo.packageName = packageName;
        info.nonLocalizedLabel = packageName;
        // Registered for ACTION_SEND with type text/plain, so only a query for that intent finds
        // the entry.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("text/plain"), info);
    }

    @Test
    public void printIsBoughtFirstThenThePdfIsDownloadedWithItsNotifications() throws Exception {
        // With no owned SKUs the print button only shows the billing toast and starts no service.
        click(activity.buttonPrint);
        assertEquals("Billing unavailable", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).peekNextStartedService());

        // Marks the SKUs as owned, then reopens the screen so it is built under the new billing
        // state.
        IabHelper.setOwnedSkusForTest();
        open();
        click(activity.buttonPrint);
        await("print ready", () -> shadowOf(app).peekNextStartedService() != null);
        Intent download = shadowOf(app).getNextStartedService();
        assertEquals(PrintDownloadService.class.getName(), download.getComponent().getClassName());
        // The shadow app only records the started service, so the test builds the IntentService
        // itself and calls startCommand (flags 0, start id 1) to run the download.
        Robolectric.buildIntentService(PrintDownloadService.class, download).create().startCommand(0, 1);
        final NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Notification id 2 marks the finished download; the slash test treats id 1 as the error
        // notification.
        await("finished notification", () -> shadowOf(notifications).getNotification(2) != null);
        // Exactly one non-empty file must land in filesDir/prints, named after the song followed
        // by a dash.
        File[] prints = new File(app.getFilesDir(), "prints").listFiles();
        assertEquals(1, prints.length);
        assertTrue(prints[0].getName().startsWith("Walking Home-"));
        assertTrue(prints[0].length() > 0);
    }

    /** A slash in the song name is no folder: the PDF lands in the prints folder. */
    @Test
    public void aPrintOfASongWithASlashInItsNameIsDownloaded() throws Exception {
        IabHelper.setOwnedSkusForTest();
        open();
        click(activity.buttonPrint);
        await("print ready", () -> shadowOf(app).peekNextStartedService() != null);
        // Replaces the song name extra before the service runs, so the file name is built from
        // "AC/DC Groove".
        Intent download = shadowOf(app).getNextStartedService().putExtra("songName", "AC/DC Groove");
        Robolectric.buildIntentService(PrintDownloadService.class, download).create().startCommand(0, 1);
        final NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Either notification ends the wait, so a failed download fails on the assertion below
        // instead of timing out.
        await("download end", () -> shadowOf(notifications).getNotification(2) != null || shadowOf(notifications).getNotification(1) != null);
        assertNull("error notification", shadowOf(notifications).getNotification(1));
        File[] prints = new File(app.getFilesDir(), "prints").listFiles();
        assertEquals(1, prints.length);
        // The slash becomes an underscore: "AC/DC Groove" gives a name starting "AC_DC Groove-",
        // directly in the prints folder.
        assertTrue(prints[0].getName().startsWith("AC_DC Groove-"));
    }

    @Test
    public void addingToASongbookAsksToSignInFirst() throws Exception {
        // Signed out, the songbook button starts AuthActivity instead of opening a dialog.
        click(activity.buttonSongbook);
        Intent auth = shadowOf(activity).getNextStartedActivity();
        assertEquals(AuthActivity.class.getName(), auth.getComponent().getClassName());

        // The sign-in only takes effect on a rebuilt screen, hence the open() call after it.
        AuthActivityTest.signIn("songbooks@example.com");
        open();
        click(activity.buttonSongbook);
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag(AddScoreToSongbookDialogFragment.class.getName()));
    }

    /** A new songbook named in the dialog, confirmed with OK, gets the score. */
    @Test
    public void okInTheNewSongbookDialogAddsTheScore() throws Exception {
        AuthActivityTest.signIn("newbook@example.com");
        open();
        click(activity.buttonSongbook);
        // The choices dialog lists its entries in the ListView with android.R.id.list.
        final ListView choices = ((DialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(AddScoreToSongbookDialogFragment.class.getName())).getDialog().findViewById(android.R.id.list);
        await("songbook choices", () -> choices.getAdapter() != null);
        // Position 0 is clicked; the next steps expect the new songbook dialog to be up.
        choices.performItemClick(null, 0, 0);
        // Runs the posted fragment transaction so the new dialog fragment can be found.
        idle(0);
        // The new songbook dialog is found under SongbookAdapter's class name as its tag, not
        // under its own class name.
        AlertDialog create = (AlertDialog) ((AddSongbookDialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(SongbookAdapter.class.getName())).getDialog();
        ((EditText) create.findViewById(R.id.editTextSongbook)).setText("Practice");
        click(create.getButton(AlertDialog.BUTTON_POSITIVE));
        await("score added", () -> activity.getString(R.string.Score_has_been_successfully_added).equals(ShadowToast.getTextOfLatestToast()));
        // Reads the user's songbooks back through SongbookLoader, so the check covers what was
        // stored and not only the toast.
        Songbook songbook = new SongbookLoader(app).fetchSongbookList(AuthHelper.getUserId(app)).getSongbooks().get(0);
        assertEquals("Practice", songbook.getName());
        assertEquals(1, songbook.getScoreCount());
    }

    @Test
    public void anOpenedScoreIsInTheHistory() throws Exception {
        AuthActivityTest.signIn("history@example.com");
        open();
        // A one-element array lets the anonymous listener hand its result back to the test.
        final List<?>[] history = new List<?>[1];
        HistoryLoader service = new HistoryLoader(app);
        service.setListener(new HistoryListener() {
            @Override public void onHistoryLoaded(List<History> list) { history[0] = list; }
            @Override public void onError(String error, int code) { }
        });
        service.loadHistoryForUser(AuthHelper.getUserId(app));
        await("history", () -> history[0] != null);
        // "101" is the id of the score open() shows, the same id that prefixes the score manager's
        // preference keys.
        assertEquals("101", ((History) history[0].get(0)).getScore().getScoreId());
    }
}
