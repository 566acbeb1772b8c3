/*
 * Drives HomeActivity against the test backend. startHome builds the activity and waits until both
 * the top adapter and the collections are set. It then lays out the top RecyclerView at 320 by
 * 2000, so view holders exist for the asserts. The tests read rows by adapter position and view
 * type, and follow menu items and tab selections to the activities they start. They also check
 * that a sign-in while Home is open adds the level question on top of the scores. Started
 * activities and services are read from the application's shadow, so intents from Home and from
 * the activities it builds are collected in one place.
 */
package com.calrevel.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.calrevel.AppTest;
import com.calrevel.auth.AuthHelper;
import com.calrevel.bass.R;
import com.calrevel.model.Collection;
import com.calrevel.print.PrintDownloadService;
import com.calrevel.rest.response.TopResponse;
import com.calrevel.ui.adapter.TopFragmentAdapter;
import com.calrevel.utils.FretlightManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowLooper;

public class HomeActivityTest extends AppTest {

    static HomeActivity startHome() throws Exception {
        final HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The two fields are set separately, so the wait checks both before the first layout.
        waitFor("top lists and collections", () -> activity.topAdapter != null && activity.collections != null);
        layOut(activity.recyclerViewTop);
        return activity;
    }

    /**
     * Exact specs force a size of exactly 320 by 2000 pixels. The tall height lets the
     * RecyclerView bind many rows at once, so findViewHolderForAdapterPosition finds them.
     */
    static void layOut(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 320, 2000);
    }

    static Intent nextStarted() {
        // Reads from the application shadow rather than from one activity's shadow, so intents
        // started through any of the built activities are caught too.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void showsTheTopListsThatTheBackendServes() throws Exception {
        HomeActivity activity = startHome();
        // The collections title and row, the suggestions title, then the catalogue's 8 scores, most viewed first.
        assertEquals(11, activity.topAdapter.getItemCount());
        // Position 1 is the collections row, between the two titles.
        assertEquals(TopFragmentAdapter.VIEW_TYPE_COLLECTION, activity.topAdapter.getItemViewType(1));
        // Position 3 is the first score after the three header rows, and Walking Home is the most
        // viewed one.
        View firstScore = activity.recyclerViewTop.findViewHolderForAdapterPosition(3).itemView;
        assertEquals("Walking Home", ((TextView) firstScore.findViewById(R.id.song_name)).getText().toString());
    }

    @Test
    public void aCollectionOfTheRowOpensCollectionActivityWithIt() throws Exception {
        HomeActivity activity = startHome();
        // The collections row at position 1 holds its own grid, and child 1 of that grid is the
        // second collection.
        RecyclerView bubbles = (RecyclerView) activity.recyclerViewTop.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.gridView);
        bubbles.getChildAt(1).performClick();
        Intent intent = nextStarted();
        // The expected collection is taken from the same index of the list Home received, so the
        // test does not depend on its name.
        Collection expected = (Collection) activity.collections.getCollections().get(1);
        assertEquals(CollectionActivity.class.getName(), intent.getComponent().getClassName());
        CollectionActivity collectionActivity = Robolectric.buildActivity(CollectionActivity.class, intent).setup().get();
        assertEquals(expected.getName(), collectionActivity.collection.getName());
    }

    @Test
    public void settingsOpenFromTheMenuAndAPreferenceChanges() throws Exception {
        HomeActivity activity = startHome();
        activity.onOptionsItemSelected(new RoboMenuItem(R.string.home_settings));
        Intent intent = nextStarted();
        assertEquals(PrefActivity.class.getName(), intent.getComponent().getClassName());
        PrefActivity settings = Robolectric.buildActivity(PrefActivity.class, intent).setup().get();
        ListView list = (ListView) settings.findViewById(android.R.id.list);
        layOut(list);
        // Item 0 of the preference list turns countdownPref on; getBoolean's default of false
        // shows the value was really written.
        list.performItemClick(list.getChildAt(0), 0, 0);
        assertTrue(PreferenceManager.getDefaultSharedPreferences(settings).getBoolean("countdownPref", false));
        // Item 3 is the preference that FretlightManager.isFretlightEnabled reads.
        list.performItemClick(list.getChildAt(3), 3, 3);
        assertTrue(FretlightManager.isFretlightEnabled(settings));
    }

    @Test
    public void aSignedInUserWithoutInstrumentsIsAskedForALevelAboveTheLists() throws Exception {
        AuthActivityTest.signIn("ask@example.com");
        HomeActivity activity = startHome();
        final View ask = activity.recyclerViewTop.findViewHolderForAdapterPosition(0).itemView;
        // For a signed-in user without instruments, the question takes position 0 and the
        // collections header moves to 1.
        assertEquals(TopFragmentAdapter.VIEW_TYPE_INSTRUMENTS_ASK, activity.topAdapter.getItemViewType(0));
        assertEquals(TopFragmentAdapter.VIEW_TYPE_HEADER_COLLECTION, activity.topAdapter.getItemViewType(1));
        // The level icons appear only after a delay, so the test waits for their container.
        waitFor("levels", () -> ask.findViewById(R.id.levelContainer).getVisibility() == View.VISIBLE);
        // Picking beginner gives the user an instrument, which removes the question row and brings
        // the count back to 11.
        ask.findViewById(R.id.iconBeginner).performClick();
        ShadowLooper.idleMainLooper(); // lets the bound clicks' debouncing settle
        layOut(activity.recyclerViewTop);
        assertTrue(AuthHelper.loadUser(activity).hasInstruments());
        assertEquals(11, activity.topAdapter.getItemCount());
    }

    /** A top answer without scores shows the collections and the suggestions title alone. */
    @Test
    public void aTopAnswerWithoutScoresShowsOnlyTheTitles() throws Exception {
        HomeActivity activity = startHome();
        // An empty TopResponse is fed in directly and replaces what the backend served.
        activity.onTopLoaded(new TopResponse());
        layOut(activity.recyclerViewTop);
        // Three children are left: the collections title, the collections row and the suggestions
        // title.
        assertEquals(3, activity.recyclerViewTop.getChildCount());
    }

    /** A sign-in made while home is open puts the level question on top of the same scores. */
    @Test
    public void aSignInFromHomeRefreshesTheTopList() throws Exception {
        HomeActivity activity = startHome();
        // While signed out, the scores start at position 3.
        List<String> scores = songNames(activity, 3);
        AuthActivityTest.signIn("fresh@example.com");
        layOut(activity.recyclerViewTop);
        // After the sign-in the question row takes position 0, so the same scores are then read
        // from position 4 on.
        assertEquals(TopFragmentAdapter.VIEW_TYPE_INSTRUMENTS_ASK, activity.recyclerViewTop.findViewHolderForAdapterPosition(0).getItemViewType());
        assertEquals(scores, songNames(activity, 4));
    }

    /**
     * Reads song names from position first to the end of the adapter. Each position needs a bound
     * view holder, so callers lay the list out first.
     */
    static List<String> songNames(HomeActivity activity, int first) {
        List<String> names = new ArrayList<>();
        for (int i = first; i < activity.topAdapter.getItemCount(); i++) {
            names.add(((TextView) activity.recyclerViewTop.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.song_name)).getText().toString());
        }
        return names;
    }

    @Test
    public void theHistoryTabAsksASignedOutUserToLogIn() throws Exception {
        HomeActivity activity = startHome();
        activity.tabLayout.getTabAt(HomeActivity.TAB_HISTORY).select();
        ShadowLooper.idleMainLooper();
        View login = activity.findViewById(R.id.buttonLogin);
        // The login prompt's container is fully opaque once the history tab is shown to a
        // signed-out user.
        assertEquals(1f, ((View) login.getParent()).getAlpha(), 0f);
        login.performClick();
        assertEquals(AuthActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void theAppListArrivingAfterTheMoreAppsTabWasLeftIsIgnored() throws Exception {
        HomeActivity activity = startHome();
        // Selecting the more-apps tab starts loading its app list. Switching back to top before
        // the list arrives makes that answer land late.
        activity.tabLayout.getTabAt(HomeActivity.TAB_MORE_APPS).select();
        activity.getSupportFragmentManager().executePendingTransactions();
        activity.tabLayout.getTabAt(HomeActivity.TAB_TOP).select();
        activity.getSupportFragmentManager().executePendingTransactions();
        SharedPreferences synced = activity.getSharedPreferences("moreAppsSynchroTime", Context.MODE_PRIVATE);
        // Writing the sync time marks the late answer's arrival. The test then checks that the top
        // list is still visible after it.
        waitFor("the app list", () -> synced.getLong("moreAppsSynchroTime", 0) != 0);
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, activity.recyclerViewTop.getVisibility());
    }

    @Test
    public void thePrintNotificationsShowThePrintsOrDownloadAgain() throws Exception {
        // A PDF in the prints folder of the app's files directory is what the prints tab lists.
        File prints = new File(RuntimeEnvironment.getApplication().getFilesDir(), "prints");
        prints.mkdirs();
        new File(prints, "Walking Home-1.pdf").createNewFile();
        // The openPrint extra makes Home open on the prints tab.
        Intent finished = new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class).putExtra("openPrint", true);
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class, finished).setup().get();
        assertEquals(HomeActivity.TAB_PRINTS, activity.tabLayout.getSelectedTabPosition());
        assertEquals(1, activity.printAdapter.getItemCount());
        layOut(activity.recyclerViewPrints);
        // Tapping the print offers it through a chooser.
        activity.recyclerViewPrints.getChildAt(0).performClick();
        assertEquals(Intent.ACTION_CHOOSER, nextStarted().getAction());

        // This intent carries a url, a song name and a score id. Building Home from it starts
        // PrintDownloadService with the same scoreId.
        Intent failed = new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class)
                .putExtra("url", backend.getApiUrl() + "/print/101").putExtra("songName", "Walking Home").putExtra("scoreId", "101");
        Robolectric.buildActivity(HomeActivity.class, failed).setup();
        Intent download = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(PrintDownloadService.class.getName(), download.getComponent().getClassName());
        assertEquals("101", download.getStringExtra("scoreId"));
    }
}
