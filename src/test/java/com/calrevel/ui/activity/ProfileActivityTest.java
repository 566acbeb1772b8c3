/*
 * Exercises ProfileActivity for the signed-in user's own profile, for another user's and for an
 * artist's. Each screen is built from the intent the app would start, then waited on until the
 * profile is set and the top progress bar is hidden. The static controller keeps the last screen
 * built, so a test can destroy or recreate it. Some tests set up backend state by calling the REST
 * API directly with HttpURLConnection, creating users and follows as other devices would. They
 * then check tabs, paging, follow toggles, saving and logout through the UI.
 */
package com.calrevel.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.calrevel.AppTest;
import com.calrevel.auth.AuthHelper;
import com.calrevel.bass.R;
import com.calrevel.model.InstrumentLevel;
import com.calrevel.model.User;
import com.calrevel.ui.adapter.a.SongbookAdapter;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Calendar;
import java.util.GregorianCalendar;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

public class ProfileActivityTest extends AppTest {

    /** Builds the screen from the intent that the app starts and waits for the fetched profile. */
    static ActivityController<ProfileActivity> controller;

    static ProfileActivity open(Intent intent) throws Exception {
        controller = Robolectric.buildActivity(ProfileActivity.class, intent).setup();
        final ProfileActivity activity = controller.get();
        // The wait needs both the profile object and a hidden top progress bar before any view is
        // checked.
        waitFor("profile", () -> activity.profile != null && activity.progressTop.getVisibility() != View.VISIBLE);
        return activity;
    }

    /** The signed-in user's profile, from the home screen's profile entry. */
    static ProfileActivity openMine() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.onOptionsItemSelected(new RoboMenuItem(R.string.My_profile));
        return open(shadowOf(home).getNextStartedActivity());
    }

    /** A user, as User.openProfile starts it. */
    static ProfileActivity openUser(String id) throws Exception {
        // Only a User made from a bare id goes in the profile extra, and the screen loads the
        // rest.
        return open(new Intent(RuntimeEnvironment.getApplication(), ProfileActivity.class).putExtra("profile", new User(id)));
    }

    /** An artist, as a score's "go to artist" action starts it. */
    static ProfileActivity openArtist() throws Exception {
        return open(new Intent(RuntimeEnvironment.getApplication(), ProfileActivity.class)
                .putExtra("artistId", "1").putExtra("artistName", "The Low Ends"));
    }

    /** The list of a profile tab, once its first page is shown. */
    static RecyclerView tab(ProfileActivity activity, int position) throws Exception {
        // The tag follows the android:switcher:<pager id>:<position> pattern that
        // FragmentPagerAdapter gives its pages, which finds a tab's fragment by position.
        final RecyclerView list = activity.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.viewPager + ":" + position).getView().findViewById(android.R.id.list);
        waitFor("tab " + position, () -> list.getAdapter() != null);
        // Idling after the adapter appears lets the first page bind its rows.
        AuthActivityTest.idle(0);
        return list;
    }

    /** Calls the backend directly, as another device would; answers the JSON. */
    static JsonObject call(String method, String path, String body, String token) throws Exception {
        // Paths are relative to /api/v1.2 on the test backend's URL.
        HttpURLConnection c = (HttpURLConnection) new URL(backend.getApiUrl() + "/api/v1.2" + path).openConnection();
        c.setRequestMethod(method);
        // The auth header is sent only when a token is given; sign-up calls pass null.
        if (token != null) c.setRequestProperty("Authorization", "Token " + token);
        if (body != null) {
            // doOutput has to be set before the body is written, or the stream cannot be opened.
            c.setDoOutput(true);
            c.getOutputStream().write(body.getBytes(StandardCharsets.UTF_8));
        }
        // Reading the input stream sends the request, and HttpURLConnection throws on an error
        // status, so a failed call fails the test.
        return JsonParser.parseReader(new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    @Test
    public void opensMyProfileAndAnArtists() throws Exception {
        AuthActivityTest.signIn("me@example.com");
        ProfileActivity mine = openMine();
        assertEquals("me", mine.getTitleView().getText().toString());
        // The user's own profile has five tabs and a save button.
        assertEquals(5, mine.pagerAdapter.getCount());
        assertEquals(View.VISIBLE, mine.buttonSaveProfile.getVisibility());

        ProfileActivity artist = openArtist();
        assertEquals("The Low Ends", artist.getTitleView().getText().toString());
        // An artist has three tabs and a follow button instead.
        assertEquals(3, artist.pagerAdapter.getCount());
        assertEquals(View.VISIBLE, artist.buttonFollow.getVisibility());
        artist.onOptionsItemSelected(new RoboMenuItem(R.id.action_share));
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(artist).getNextStartedActivity().getAction());
    }

    @Test
    public void editsAndSavesMyProfile() throws Exception {
        AuthActivityTest.signIn("edit@example.com");
        final ProfileActivity activity = openMine();
        ((EditText) activity.findViewById(R.id.editTextFirstName)).setText("Ann");
        ((EditText) activity.findViewById(R.id.editTextLastName)).setText("Low");
        // click idles after each tap, so the radio button's state settles before the date picker
        // opens.
        AuthActivityTest.click(activity, R.id.radioFemale);
        AuthActivityTest.click(activity, R.id.textViewBirthday);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Calendar.MAY is month 4 because Calendar counts months from 0. The positive button
        // applies the date as a user would.
        picker.updateDate(1990, Calendar.MAY, 12);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // Adding an instrument opens a dialog with an expandable list. Group 1 is clicked, a level
        // list pops up in a PopupWindow, and item 2 of that list is chosen.
        AuthActivityTest.click(activity, R.id.buttonAddInstrument);
        ExpandableListView groups = ShadowDialog.getLatestDialog().findViewById(android.R.id.list);
        AuthActivityTest.idle(0);
        groups.performItemClick(groups.getChildAt(1), 1, groups.getItemIdAtPosition(1));
        ListView levels = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        levels.performItemClick(levels.getChildAt(2), 2, 2);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AuthActivityTest.idle(0);
        // The confirmed instrument adds one row to the container.
        assertEquals(1, ((LinearLayout) activity.findViewById(R.id.instrumentsContainer)).getChildCount());

        activity.buttonSaveProfile.performClick();
        // The save button is disabled while the save runs, so its re-enabling marks the save as
        // done.
        waitFor("saved", () -> activity.buttonSaveProfile.isEnabled());

        // Logging out, destroying the screen and signing in again makes the reopened profile come
        // from the backend rather than from the open activity.
        AuthHelper.logout(activity);
        controller.pause().stop().destroy();
        AuthActivityTest.signIn("edit@example.com");
        final ProfileActivity reopened = openMine();
        assertEquals("Ann Low", reopened.getTitleView().getText().toString());
        assertEquals("Ann", ((EditText) reopened.findViewById(R.id.editTextFirstName)).getText().toString());
        assertTrue(((RadioButton) reopened.findViewById(R.id.radioFemale)).isChecked());
        // The birthday is shown in the device's date format, so the expected text is built with
        // the same DateFormat.
        assertEquals(DateFormat.getDateFormat(activity).format(new GregorianCalendar(1990, Calendar.MAY, 12).getTime()),
                ((TextView) reopened.findViewById(R.id.textViewBirthday)).getText().toString());
        // The level picked as list item 2 comes back as level 3 of the bass group.
        InstrumentLevel level = AuthHelper.loadUser(reopened).getInstrumentLevels().get(0);
        assertEquals("bass 3", level.getInstrumentName() + " " + level.getLevel());

        // An empty first name is saved as it is, and the header then shows the account's name.
        ((EditText) reopened.findViewById(R.id.editTextFirstName)).setText("");
        reopened.buttonSaveProfile.performClick();
        waitFor("saved", () -> reopened.buttonSaveProfile.isEnabled());
        // openMine builds a fresh screen so the header is read after the save.
        assertEquals("Low", openMine().getTitleView().getText().toString());
    }

    @Test
    public void browsesAnArtistsAlbumsAndOpensASongsScores() throws Exception {
        ProfileActivity artist = openArtist();
        RecyclerView albums = tab(artist, 0);
        // The first artist has five albums on the test backend.
        assertEquals(5, albums.getAdapter().getItemCount());
        albums.getChildAt(1).performClick();
        AuthActivityTest.idle(0);
        // Tapping an album opens a dialog that lists its songs.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        final ListView scores = dialog.findViewById(android.R.id.list);
        waitFor("scores", () -> scores.getAdapter() != null && scores.getChildCount() > 0);
        // The first song's row opens ScoreActivity.
        scores.performItemClick(scores.getChildAt(0), 0, 0);
        assertEquals(ScoreActivity.class.getName(), shadowOf(artist).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void listsFollowersWithPagingAndFollowing() throws Exception {
        AuthActivityTest.signIn("star@example.com");
        String id = AuthHelper.getUserId(RuntimeEnvironment.getApplication());
        String fanId = null;
        // Twenty-one fans is one more than the 20 rows on the followers tab's first page.
        // Scrolling to row 19 therefore fetches a second page holding the twenty-first fan.
        for (int i = 0; i < 21; i++) {
            JsonObject fan = call("POST", "/auth/email", "{\"email\":\"fan" + i + "@example.com\",\"password\":\"secret1\"}", null);
            // fanId ends up as the last fan's id. It is used below to open a user who follows
            // exactly one person.
            fanId = fan.getAsJsonObject("info").get("id").getAsString();
            // Each fan follows the signed-in user with the fan's own access token.
            call("POST", "/user/" + fanId + "/following", "{\"user_id\":\"" + id + "\"}", fan.get("access_token").getAsString());
        }
        ProfileActivity mine = openMine();
        final RecyclerView followers = tab(mine, 2);
        // Tab 2 of a profile lists the followers, and only the first page of 20 is shown before
        // scrolling.
        assertEquals(20, followers.getAdapter().getItemCount());
        followers.scrollToPosition(19);
        waitFor("next page", () -> followers.getAdapter().getItemCount() == 21);

        ProfileActivity fan = openUser(fanId);
        // On the fan's profile, the same tab index shows the one user that fan follows.
        RecyclerView following = tab(fan, 2);
        assertEquals(1, following.getAdapter().getItemCount());
    }

    /** Another user whose id holds mine (say 14 for my 4) is not taken for me. */
    @Test
    public void aUserWhoseIdHoldsMineIsSomeoneElse() throws Exception {
        AuthActivityTest.signIn("part@example.com");
        String id = AuthHelper.getUserId(RuntimeEnvironment.getApplication());
        String other = "";
        // The loop keeps signing up users until an id contains the signed-in id as a substring,
        // and that containment is its only exit condition.
        for (int i = 0; !other.contains(id); i++) {
            other = call("POST", "/auth/email", "{\"email\":\"other" + i + "@example.com\",\"password\":\"secret1\"}", null)
                    .getAsJsonObject("info").get("id").getAsString();
        }
        ProfileActivity profile = openUser(other);
        // A hidden save button and a visible follow button mean the screen treats the other user
        // as someone else.
        assertEquals(View.GONE, profile.buttonSaveProfile.getVisibility());
        assertEquals(View.VISIBLE, profile.buttonFollow.getVisibility());
    }

    @Test
    public void followsAndUnfollowsAUserAndAnArtist() throws Exception {
        AuthActivityTest.signIn("follow@example.com");
        final String token = AuthHelper.getAuthToken(RuntimeEnvironment.getApplication());
        // User 1 and artist 1 go through the same toggle. The profile's type decides which API
        // path is checked.
        for (ProfileActivity profile : new ProfileActivity[]{openUser("1"), openArtist()}) {
            final String path = profile.profile instanceof User ? "/user/1" : "/artist/1";
            for (final boolean followed : new boolean[]{true, false}) {
                profile.buttonFollow.performClick();
                // The button's selected state flips straight after the tap, before the backend has
                // answered.
                assertEquals(followed, profile.buttonFollow.isSelected());
                // The backend's user_follow flag is then read with the signed-in token until it
                // matches.
                waitFor(path, () -> call("GET", path, null, token).get("user_follow").getAsBoolean() == followed);
            }
        }
    }

    @Test
    public void listsAUsersSongbooks() throws Exception {
        RecyclerView songbooks = tab(openUser("1"), 3);
        // User 1 has two songbooks on the test backend.
        assertEquals(2, ((SongbookAdapter) songbooks.getAdapter()).getSongbooks().size());
    }

    @Test
    public void anArtistsScoresTabLoadsTheNextPageAtTheEndOfTheGrid() throws Exception {
        // biggerCatalogue is called first so that artist 4 has more scores than one page holds: 20
        // on the first page and 25 after the next.
        SearchActivityTest.biggerCatalogue();
        ProfileActivity artist = open(new Intent(RuntimeEnvironment.getApplication(), ProfileActivity.class)
                .putExtra("artistId", "4").putExtra("artistName", "Bottom Line Trio"));
        final RecyclerView scores = tab(artist, 1);
        assertEquals(20, scores.getAdapter().getItemCount());
        scores.scrollToPosition(19);
        // Scrolling to the last row of the grid loads the remaining 5 scores.
        waitFor("next page", () -> scores.getAdapter().getItemCount() == 25);
    }

    /** A restore saved before any songbook was shown (here: opened offline) loads them again. */
    @Test
    public void theSongbooksTabLoadsAfterARestoreThatHadNoList() throws Exception {
        ConnectivityManager connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        // The network is cleared only while the profile opens, so the songbooks tab finds nothing.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        openUser("1");
        // The network is restored before recreate, so the rebuilt screen can load the songbooks.
        shadowOf(connectivity).setActiveNetworkInfo(network);
        // recreate saves the instance state, which holds no songbook list, and builds a new
        // activity that controller.get then returns.
        controller.recreate();
        RecyclerView songbooks = tab(controller.get(), 3);
        assertEquals(2, ((SongbookAdapter) songbooks.getAdapter()).getSongbooks().size());
    }

    @Test
    public void logsOut() throws Exception {
        AuthActivityTest.signIn("bye@example.com");
        ProfileActivity mine = openMine();
        // Logout asks for confirmation, and the positive button confirms it.
        mine.onOptionsItemSelected(new RoboMenuItem(R.id.action_logout));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AuthActivityTest.idle(0);
        // A tab's answer that lands after the logout lays the pager out again.
        mine.findViewById(R.id.viewPager).requestLayout();
        // Idling for 100 ms runs the requested layout and any late answers before the checks.
        AuthActivityTest.idle(100);
        assertFalse(AuthHelper.hasAccount(mine));
        assertTrue(mine.isFinishing());
    }
}
