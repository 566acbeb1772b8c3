/*
 * Tests of the songbook tab in HomeActivity, checked both in the UI and against the backend's
 * stored songbooks. Backend state is arranged through SongbookLoader and the collection and follow
 * services, whose listeners fill one-element arrays that waitFor polls. The static helpers are
 * public: openSongbookTab, page and followFirstCollection are also used by PricingFragmentTest.
 * The tests cover signing in from the tab, creating a songbook and refusing an empty name, a
 * creation answer that arrives after the screen is destroyed, adding and removing a score,
 * deleting one's own songbook and unfollowing another user's.
 */
package com.calrevel.ui.fragment.songbook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import com.calrevel.AppTest;
import com.calrevel.auth.AuthHelper;
import com.calrevel.bass.R;
import com.calrevel.model.Songbook;
import com.calrevel.rest.api.CollectionCallback;
import com.calrevel.rest.api.CollectionService;
import com.calrevel.rest.api.SongbookFollowListener;
import com.calrevel.rest.api.SongbookFollowService;
import com.calrevel.rest.api.SongbookLoader;
import com.calrevel.rest.response.CollectionListResponse;
import com.calrevel.ui.activity.AuthActivity;
import com.calrevel.ui.activity.AuthActivityTest;
import com.calrevel.ui.activity.HomeActivity;
import com.calrevel.ui.adapter.SongbookPagerAdapter;
import com.calrevel.ui.view.adapterItem.ScoreGridItemView;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowLooper;

public class SongbookFragmentTest extends AppTest {
    final Context app = RuntimeEnvironment.getApplication();
    HomeActivity home;

    /** The signed-in user's songbooks as the backend holds them. */
    List<Songbook> backendSongbooks() {
        // Each call fetches afresh with the signed-in user's id, so it is used only after signIn
        // and always reflects the current backend state.
        return new SongbookLoader(app).fetchSongbookList(AuthHelper.getUserId(app)).getSongbooks();
    }

    /** Follows the first featured collection, another user's songbook of three scores. */
    public static void followFirstCollection() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        final CollectionListResponse[] collections = new CollectionListResponse[1];
        CollectionService service = new CollectionService(app);
        // onError does nothing, so a failed load shows up as the wait below timing out.
        service.setListener(new CollectionCallback() {
            public void onCollectionsLoaded(CollectionListResponse response) { collections[0] = response; }
            public void onError(String message) { }
        });
        service.loadCollections();
        waitFor("collections", () -> collections[0] != null);
        final boolean[] followed = new boolean[1];
        SongbookFollowService follow = new SongbookFollowService(app);
        follow.setListener(new SongbookFollowListener() {
            public void onFollowChanged(boolean following) { followed[0] = following; }
            public void onError(String message) { }
        });
        // Follows the first collection in the order the backend returned them.
        follow.followSongbook(collections[0].getCollections().get(0));
        waitFor("follow", () -> followed[0]);
    }

    public static SongbookFragment openSongbookTab(HomeActivity home) throws Exception {
        ((TabLayout) home.findViewById(R.id.tabs)).getTabAt(2).select();
        ShadowLooper.idleMainLooper();
        final SongbookFragment fragment = (SongbookFragment) home.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
        // The fragment ends in one of three states: a pager of songbooks, the empty view, or the
        // login view. The wait accepts any of them.
        waitFor("songbooks", () -> fragment.viewPager.getAdapter() != null || fragment.emptySongbookView != null
                || fragment.loginView != null);
        return fragment;
    }

    /** The page of the songbook at this position, once its scores are listed and laid out. */
    public static SongbookListFragment page(SongbookFragment fragment, int position) throws Exception {
        fragment.viewPager.setCurrentItem(position);
        ShadowLooper.idleMainLooper();
        // This is the tag FragmentPagerAdapter gives each page: "android:switcher:", the pager's
        // view id, and the item id.
        final SongbookListFragment list = (SongbookListFragment) fragment.getChildFragmentManager().findFragmentByTag(
                "android:switcher:" + R.id.viewPager + ":" + ((SongbookPagerAdapter) fragment.viewPager.getAdapter()).getItemId(position));
        // The page has loaded once it has either an adapter of scores or its empty view.
        waitFor("scores", () -> list.adapter != null || list.emptyView != null);
        // measure(0, 0) passes UNSPECIFIED specs. The explicit layout creates the row views that
        // tests click.
        list.recyclerView.measure(0, 0);
        list.recyclerView.layout(0, 0, 480, 3000);
        return list;
    }

    SongbookPagerAdapter pages(SongbookFragment fragment) {
        return (SongbookPagerAdapter) fragment.viewPager.getAdapter();
    }

    @Test
    public void createsASongbookAndRefusesAnEmptyName() throws Exception {
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        final SongbookFragment fragment = openSongbookTab(home);
        // Without an account the tab asks to sign in, and shows the songbooks once signed in.
        fragment.loginView.findViewById(R.id.buttonLogin).performClick();
        // Without an account, the login button must start the sign-in screen.
        assertEquals(AuthActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        AuthActivityTest.signIn("create@example.com");
        // After signIn the tab updates itself: it hides the login view and shows the empty view
        // for a user with no songbook.
        waitFor("no songbook yet", () -> fragment.emptySongbookView != null);
        assertEquals(View.GONE, fragment.loginView.getVisibility());
        home.findViewById(R.id.addNewSongbookInEmptyView).performClick();
        ShadowLooper.idleMainLooper();
        AddSongbookDialogFragment dialog = (AddSongbookDialogFragment) home.getSupportFragmentManager()
                .findFragmentByTag(AddSongbookDialogFragment.class.getName());
        // Submitting an empty name shows the error and keeps the field editable, so the user can
        // retry in the same dialog.
        dialog.onEditorAction(dialog.editText, EditorInfo.IME_ACTION_DONE, null);
        assertEquals(app.getString(R.string.Songbook_name_cannot_be_empty), dialog.textViewInfo.getText().toString());
        assertTrue(dialog.editText.isEnabled());

        dialog.editText.setText("Grooves");
        ((AlertDialog) dialog.getDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The new page's title and the backend's single songbook must both carry the name typed.
        waitFor("new songbook", () -> pages(fragment).getCount() == 1);
        assertEquals("Grooves", pages(fragment).getPageTitle(0));
        assertEquals(1, backendSongbooks().size());
        assertEquals("Grooves", backendSongbooks().get(0).getName());
    }

    /** The screen closes while the new songbook is being made: its late answer leaves the gone dialog alone. */
    @Test
    public void aSongbookMadeAfterTheScreenClosedDoesNotCrash() throws Exception {
        AuthActivityTest.signIn("late@example.com");
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        home = controller.get();
        final SongbookFragment fragment = openSongbookTab(home);
        waitFor("no songbook yet", () -> fragment.emptySongbookView != null);
        home.findViewById(R.id.addNewSongbookInEmptyView).performClick();
        ShadowLooper.idleMainLooper();
        AddSongbookDialogFragment dialog = (AddSongbookDialogFragment) home.getSupportFragmentManager()
                .findFragmentByTag(AddSongbookDialogFragment.class.getName());
        dialog.editText.setText("Late");
        ((AlertDialog) dialog.getDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Destroys the activity while the creation request is still in flight.
        controller.pause().stop().destroy();
        waitFor("songbook made", () -> backendSongbooks().size() == 1);
        // The answer reaches the main looper just after the backend has stored the songbook.
        Thread.sleep(500);
        ShadowLooper.idleMainLooper();
    }

    ScoreGridItemView firstScoreCard() {
        // The top list mixes row types, so the first child that is a score card is taken. null
        // while none is laid out lets waitFor keep polling.
        RecyclerView top = home.findViewById(R.id.recyclerView);
        top.measure(0, 0);
        top.layout(0, 0, 480, 3000);
        for (int i = 0; i < top.getChildCount(); i++) {
            if (top.getChildAt(i) instanceof ScoreGridItemView) return (ScoreGridItemView) top.getChildAt(i);
        }
        return null;
    }

    @Test
    public void listsMySongbooksAndTheScoresOfOneAndRemovesAScore() throws Exception {
        AuthActivityTest.signIn("list@example.com");
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        SongbookLoader loader = new SongbookLoader(app);
        // Each renameUser call is followed by a wait for the backend to hold one more songbook,
        // and the page titles then carry the names passed.
        loader.renameUser(AuthHelper.getUserId(app), "Grooves");
        waitFor("first songbook", () -> backendSongbooks().size() == 1);
        loader.renameUser(AuthHelper.getUserId(app), "Later");
        waitFor("second songbook", () -> backendSongbooks().size() == 2);
        // A score of the top list goes into "Grooves" through its menu, as the user adds one.
        waitFor("top list", () -> firstScoreCard() != null);
        firstScoreCard().onMenuItemClick(new RoboMenuItem(R.id.action_add_to_songbook));
        ShadowLooper.idleMainLooper();
        final AddScoreToSongbookDialogFragment add = (AddScoreToSongbookDialogFragment) home.getSupportFragmentManager()
                .findFragmentByTag(AddScoreToSongbookDialogFragment.class.getName());
        waitFor("songbook choices", () -> add.listView.getAdapter() != null);
        // Position 2 is the row this test relies on for "Grooves": afterwards the backend's first
        // songbook counts one score.
        add.listView.performItemClick(null, 2, 0);
        waitFor("score added", () -> backendSongbooks().get(0).getScoreCount() == 1);

        SongbookFragment fragment = openSongbookTab(home);
        assertEquals(2, pages(fragment).getCount());
        assertEquals("Later", pages(fragment).getPageTitle(1));
        SongbookListFragment grooves = page(fragment, 0);
        // The offline offer of a free user, the score, the delete button.
        assertEquals(3, grooves.adapter.getItemCount());
        grooves.recyclerView.findViewById(R.id.buttonDelete).performClick();
        // The adapter drops the rows at once, while the backend removal is confirmed
        // asynchronously below.
        assertEquals(0, grooves.adapter.getItemCount());
        waitFor("score removed", () -> backendSongbooks().get(0).getScoreCount() == 0);
        assertEquals(View.VISIBLE, grooves.emptyView.getVisibility());
    }

    @Test
    public void deletesMySongbookAndUnfollowsAnotherUsersOne() throws Exception {
        AuthActivityTest.signIn("delete@example.com");
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        new SongbookLoader(app).renameUser(AuthHelper.getUserId(app), "Mine");
        followFirstCollection();
        waitFor("two songbooks", () -> backendSongbooks().size() == 2);

        SongbookFragment fragment = openSongbookTab(home);
        // Page 0 shows the followed songbook, which the user does not own, so deleting it
        // unfollows it.
        SongbookListFragment followed = page(fragment, 0);
        assertTrue(followed.songbook.isNotOwner());
        // The last row asks to confirm before the songbook goes.
        View delete = followed.recyclerView.getChildAt(followed.recyclerView.getChildCount() - 1);
        delete.findViewById(R.id.buttonDeleteSongbook).performClick();
        // The confirm button appears after the looper has run.
        ShadowLooper.idleMainLooper();
        delete.findViewById(R.id.buttonConfirm).performClick();
        waitFor("unfollowed", () -> backendSongbooks().size() == 1);
        // Unfollowing removes the backend entry and the pager page alike.
        assertEquals(1, pages(fragment).getCount());

        // The remaining own songbook has no scores, so its delete button lives in the empty view.
        // Clicking it is followed only by the wait for the backend, and the pager drops to 0.
        page(fragment, 0).emptyView.findViewById(R.id.buttonDeleteSongbook).performClick();
        waitFor("deleted", () -> backendSongbooks().isEmpty());
        assertEquals(0, pages(fragment).getCount());
        assertEquals(View.VISIBLE, fragment.emptySongbookView.getVisibility());
    }
}
