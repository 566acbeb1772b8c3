/*
 * Runs songbook syncs from end to end. Main-looper time is idled so the task the scheduler queued
 * comes due, and that task is handed to SongbookSynchroService. The test then checks what reached
 * the ORM database. For a free user, scheduling is expected to start nothing. For a paid user, the
 * followed songbook is copied, and a second sync must replace the copy rather than add to it.
 */
package com.calrevel.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.android.vending.billing.util.IabHelper;
import com.calrevel.AppTest;
import com.calrevel.database.DatabaseHelper;
import com.calrevel.database.DatabaseManager;
import com.calrevel.model.Songbook;
import com.calrevel.rest.SongbookSynchroService;
import com.calrevel.ui.activity.AuthActivityTest;
import com.calrevel.ui.activity.HomeActivity;
import com.calrevel.ui.fragment.songbook.SongbookFragmentTest;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

public class SyncSchedulerTest extends AppTest {
    final Application app = RuntimeEnvironment.getApplication();

    /** Lets the scheduled tasks come due and returns what the gms stand-in started first. */
    Intent dueTask() {
        // Idling five seconds lets the queued task come due; clearing afterwards means the next
        // call sees only newer starts, and null means nothing was started.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        Intent task = shadowOf(app).getNextStartedService();
        shadowOf(app).clearStartedServices();
        return task;
    }

    /** Hands the task that came due to its service, as the gms stand-in does, and waits for its end. */
    void runTask() throws Exception {
        Intent task = dueTask();
        // Any other target service fails the test here, while aFreeUserGetsNoSync instead expects
        // dueTask to give null.
        assertEquals(SongbookSynchroService.class.getName(), task.getComponent().getClassName());
        final SongbookSynchroService service = Robolectric.buildService(SongbookSynchroService.class, task).create().get();
        // buildService only creates the service, so the start command is sent by hand; the wait
        // ends when the service stops itself, which the test takes as the end of the sync.
        service.onStartCommand(task, 0, 1);
        waitFor("sync", () -> shadowOf(service).isStoppedBySelf());
    }

    @Test
    public void aFreeUserGetsNoSync() throws Exception {
        AuthActivityTest.signIn("free@example.com");
        SongbookFragmentTest.followFirstCollection();
        // Even with a collection followed, scheduling for a free user is expected to start no
        // service.
        SyncScheduler.schedulePeriodicSync(app);
        assertNull(dueTask());
    }

    @Test
    public void aPaidUsersSongbooksAreCopiedToTheDatabase() throws Exception {
        // No explicit schedule call comes before the first runTask, so setting up HomeActivity,
        // signing in or following is expected to queue the sync, with the owned SKU already set.
        IabHelper.setOwnedSkusForTest("premium_one_month");
        Robolectric.buildActivity(HomeActivity.class).setup();
        AuthActivityTest.signIn("paid@example.com");
        SongbookFragmentTest.followFirstCollection();
        runTask();
        DatabaseHelper db = DatabaseManager.getInstance().getHelper();
        Songbook songbook = db.getSongbookDao().queryForAll().get(0);
        assertEquals("First bass lines", songbook.getName());
        // Scores are matched to the songbook through its resource URI in the songbook_id column;
        // the catalogue gives this songbook three.
        assertEquals(3, db.getScoreDao().queryBuilder().where().eq("songbook_id", songbook.getResourceUri()).countOf());
        long tracks = db.getTrackDao().countOf();
        assertTrue(tracks > 0);

        // The next sync replaces the copy whole: the scores go with their tracks.
        SyncScheduler.scheduleOneOffSync(app);
        runTask();
        // Unchanged counts after the second run show rows were replaced; appending would have
        // doubled each count.
        assertEquals(1, db.getSongbookDao().countOf());
        assertEquals(3, db.getScoreDao().queryBuilder().where().eq("songbook_id", songbook.getResourceUri()).countOf());
        assertEquals(tracks, db.getTrackDao().countOf());
    }
}
