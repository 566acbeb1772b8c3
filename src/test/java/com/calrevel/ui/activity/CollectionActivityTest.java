/*
 * Exercises CollectionActivity in the two ways it is used. It shows the featured collections when
 * opened from Home's menu, and one collection when built from the Parcelable that a grid tap puts
 * in the started intent. The follow button is tested in three states. Signed out, it starts
 * AuthActivity. Signed in, each tap toggles the follow, and the user's songbook list from
 * SongbookLoader grows to one entry and shrinks back to empty. Offline, the collection stays
 * unfollowed.
 */
package com.calrevel.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.calrevel.AppTest;
import com.calrevel.auth.AuthHelper;
import com.calrevel.bass.R;
import com.calrevel.model.Collection;
import com.calrevel.rest.api.SongbookLoader;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowLooper;

public class CollectionActivityTest extends AppTest {

    /**
     * Gives the RecyclerView a size so it creates child views; without a layout pass getChildAt(0)
     * returns null. measure(0, 0) passes unspecified specs, and the 480 by 3000 layout is tall
     * enough for the first rows.
     */
    static void layout(RecyclerView list) {
        list.measure(0, 0);
        list.layout(0, 0, 480, 3000);
    }

    /** The featured collections, opened from Home's menu, once their list has arrived. */
    static CollectionActivity openCollectionsFromHome() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.onOptionsItemSelected(new RoboMenuItem(R.string.Collections));
        CollectionActivity collections = Robolectric.buildActivity(CollectionActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        final RecyclerView grid = collections.findViewById(R.id.recyclerView);
        // The adapter is set once the featured list has arrived, so its presence marks the data as
        // ready.
        waitFor("collections", () -> grid.getAdapter() != null);
        return collections;
    }

    @Test
    public void listsTheFeaturedCollectionsAndOpensOneWithItsScoresAndAFollowButton() throws Exception {
        CollectionActivity collections = openCollectionsFromHome();
        final RecyclerView grid = collections.findViewById(R.id.recyclerView);
        // The test backend serves two featured collections, and the first one is First bass lines.
        assertEquals(2, grid.getAdapter().getItemCount());
        layout(grid);
        assertEquals("First bass lines", ((TextView) grid.getChildAt(0).findViewById(R.id.collectionName)).getText().toString());

        grid.getChildAt(0).performClick();
        Intent intent = shadowOf(collections).getNextStartedActivity();
        // The chosen collection travels as a Parcelable under the key Collection. A second
        // CollectionActivity built from that intent shows just that collection.
        Collection collection = intent.getParcelableExtra("Collection");
        assertEquals("First bass lines", collection.getName());
        CollectionActivity activity = Robolectric.buildActivity(CollectionActivity.class, intent).setup().get();
        assertEquals("First bass lines", activity.textViewTitle.getText().toString());
        final RecyclerView scores = activity.findViewById(R.id.recyclerView);
        waitFor("scores", () -> scores.getAdapter() != null);
        // Only its scores: no offline offer and no delete button in a collection.
        assertEquals(3, scores.getAdapter().getItemCount());

        // Without an account, following asks to sign in first.
        activity.buttonFollow.performClick();
        // Tapping follow without an account redirects to the sign-in screen.
        assertEquals(AuthActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Signing in stores the account that the later follow requests use. The same collection
        // screen stays open.
        AuthActivityTest.signIn("follower@example.com");
        final Context app = RuntimeEnvironment.getApplication();
        // The loader is called directly inside the waits to read the user's songbooks from the
        // backend, which is where a follow shows up.
        final SongbookLoader loader = new SongbookLoader(app);
        // Runs the work the sign-in posted before follow is tapped again.
        ShadowLooper.idleMainLooper();
        activity.buttonFollow.performClick();
        // A followed collection shows up as the user's single songbook. The second tap toggles it
        // off and the list empties.
        waitFor("followed", () -> loader.fetchSongbookList(AuthHelper.getUserId(app)).getSongbooks().size() == 1);
        ShadowLooper.idleMainLooper();
        activity.buttonFollow.performClick();
        waitFor("unfollowed", () -> loader.fetchSongbookList(AuthHelper.getUserId(app)).getSongbooks().isEmpty());
    }

    @Test
    public void aFollowTappedOfflineLeavesTheCollectionUnfollowed() throws Exception {
        AuthActivityTest.signIn("offline@example.com");
        CollectionActivity collections = openCollectionsFromHome();
        final RecyclerView grid = collections.findViewById(R.id.recyclerView);
        layout(grid);
        grid.getChildAt(0).performClick();
        CollectionActivity activity = Robolectric.buildActivity(CollectionActivity.class,
                shadowOf(collections).getNextStartedActivity()).setup().get();
        // Clearing the active network makes the app see itself as offline after the collection
        // screen is already up.
        shadowOf(activity.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        ShadowLooper.idleMainLooper();
        activity.buttonFollow.performClick();
        // The check comes straight after the tap, with no wait: the offline tap leaves the
        // following flag off.
        assertFalse(activity.collection.isFollowing());
    }
}
