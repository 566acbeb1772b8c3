/*
 * Runs each REST service against the backend replacement that AppTest starts. The two-slot got
 * array serves as the mailbox: listeners write to it and waitFor conditions read it. login signs
 * in by email and, with keep, registers an AccountManager account holding the access token and
 * user id. askUntil repeats a list request until the list has the wanted emptiness. Several tests
 * sign in with keep before calling further services.
 */
package com.calrevel.rest.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.net.ConnectivityManager;

import com.calrevel.AppTest;
import com.calrevel.bass.R;
import com.calrevel.model.AlgoliaSearch;
import com.calrevel.model.Filter;
import com.calrevel.model.History;
import com.calrevel.model.Score;
import com.calrevel.model.Songbook;
import com.calrevel.model.User;
import com.calrevel.rest.PasswordResetListener;
import com.calrevel.rest.PasswordResetService;
import com.calrevel.rest.response.AuthResponse;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Each job of the REST services, run against the backend replacement. */
public class BackendServicesTest extends AppTest {
    final Context context = RuntimeEnvironment.getApplication();
    /** The answers of the listeners: [0] a result, [1] a list or a message. */
    final Object[] got = new Object[2];

    /** Signs in by email through AuthService; with keep, stores the session as AuthActivity does. */
    AuthResponse login(String email, String password, boolean keep) throws Exception {
        // Both slots are cleared so that a result or message left from an earlier call cannot end
        // the wait below.
        got[0] = got[1] = null;
        AuthService auth = new AuthService(context);
        auth.setListener(new AuthCallback() {
            public void onSuccess(AuthResponse response) { got[0] = response; }
            public void onError(String message) { got[1] = message; }
        });
        auth.loginWithEmail(email, password);
        // The wait ends on either outcome. On error got[1] holds the message and got[0] stays
        // null, so null is returned.
        waitFor("sign-in", () -> got[0] != null || got[1] != null);
        AuthResponse response = (AuthResponse) got[0];
        // got[0] is cleared after reading so that a later wait on got[0] does not see this
        // response. got[1] keeps any error message for the caller to check.
        got[0] = null;
        // keep assumes the sign-in succeeded, because the response is dereferenced for its token
        // and user.
        if (keep) {
            Account account = new Account(email, context.getString(R.string.config_accountType));
            AccountManager manager = AccountManager.get(context);
            // The account is added with no password and no extras. The access token and the user
            // id are then stored as auth tokens of types x_token and user_id.
            manager.addAccountExplicitly(account, null, null);
            manager.setAuthToken(account, "x_token", response.getAccessToken());
            manager.setAuthToken(account, "user_id", response.getUser().getUserId());
        }
        return response;
    }

    /** Asks until the list that the listener puts in got[1] holds something (or, with empty, nothing). */
    void askUntil(String what, final boolean empty, final Runnable ask) throws Exception {
        // Clearing got[1] first means only a reply to this round of asking can end the wait.
        got[1] = null;
        ask.run();
        // This condition runs on each waitFor poll. With no reply yet it waits on, and a reply of
        // the wanted emptiness ends the wait. Any other reply is dropped and the request is sent
        // again. For example, a songbook still listed on the first reply after its removal leads
        // to a fresh request.
        waitFor(what, () -> {
            if (got[1] == null) return false;
            if (((List<?>) got[1]).isEmpty() == empty) return true;
            got[1] = null;
            ask.run();
            return false;
        });
    }

    @Test
    public void emailLoginCreatesTheAccountOnceAndRefusesAWrongPassword() throws Exception {
        assertTrue(login("ann@example.com", "secret1", false).isCreated());
        assertNull(login("ann@example.com", "wrong", false));
        // got[1] is checked right after the failing sign-in, because the next login call clears
        // it.
        assertEquals(context.getString(R.string.email_or_password_invalid), got[1]);
        assertFalse(login("ann@example.com", "secret1", false).isCreated());
    }

    @Test
    public void aProfileIsFetchedAndUpdated() throws Exception {
        // keep is true so that the account and its tokens exist before the user services run.
        User user = login("bea@example.com", "secret1", true).getUser();
        UserService users = new UserService(context);
        users.setUserListener(new UserCallback() {
            public void onUserLoaded(User user) { got[0] = user; }
            public void onError(String error) { fail(error); }
        });
        users.setUpdateListener(new UserUpdateCallback() {
            public void onUserUpdated(User user) { got[1] = user; }
            public void onError(String error) { fail(error); }
        });
        user.setGender(User.GENDER_FEMALE);
        user.setBirthday(new GregorianCalendar(1990, Calendar.MARCH, 9).getTime());
        // The update reply lands in got[1] and the fetch reply in got[0], so the two waits cannot
        // mix.
        users.updateUser(user);
        waitFor("update", () -> got[1] != null);

        users.fetchUserFromPath(user.getUserId());
        waitFor("updated profile", () -> got[0] != null);
        assertEquals(User.GENDER_FEMALE, ((User) got[0]).getGender());
        // The birthday returned by the server is compared with the value set locally before the
        // update.
        assertEquals(user.getBirthday(), ((User) got[0]).getBirthday());
    }

    @Test
    public void aSongbookIsCreatedListedAndDeleted() throws Exception {
        final String id = login("cy@example.com", "secret1", true).getUser().getUserId();
        final SongbookLoader loader = new SongbookLoader(context);
        loader.setSongbookListener(new SongbookListener() {
            public void showFailure(String message) { fail(message); }
            public void onSongbookAdded(Songbook songbook) { got[0] = songbook; }
        });
        loader.setSongbookListListener(new SongbookListListener() {
            public void onError(String message, int errorType) { fail(message); }
            public void onSongbooksLoaded(List<Songbook> songbooks) { got[1] = new ArrayList<>(songbooks); }
        });
        loader.renameUser(id, "Grooves");
        // The songbook comes back through onSongbookAdded, and its name is asserted next.
        waitFor("created songbook", () -> got[0] != null);
        assertEquals("Grooves", ((Songbook) got[0]).getName());
        // The listing may lag behind the creation, so askUntil repeats the request until the list
        // is non-empty.
        askUntil("songbooks", false, () -> loader.loadUserSongbooksById(id));
        // List equality uses Songbook.equals to match the created songbook with the listed one.
        assertEquals(Arrays.asList(got[0]), got[1]);

        loader.removeSongbook((Songbook) got[0]);
        // With empty set, the request repeats until the list comes back empty after the removal.
        askUntil("deleted songbook", true, () -> loader.loadUserSongbooksById(id));
    }

    @Test
    public void loadingASongbookWhoseScoresAreHeldEndsItsLoading() throws Exception {
        SongbookLoader loader = new SongbookLoader(context);
        loader.setSongbookListListener(new SongbookListListener() {
            public void onError(String message, int errorType) { fail(message); }
            public void onSongbooksLoaded(List<Songbook> songbooks) { got[1] = new ArrayList<>(songbooks); }
        });
        loader.loadUserSongbooksById("1");
        waitFor("songbooks", () -> got[1] != null);
        // The first listed songbook of user 1 is used, so the backend must hold at least one for
        // that user.
        Songbook songbook = (Songbook) ((List<?>) got[1]).get(0);
        ScoreManager scores = new ScoreManager(context);
        scores.setListener(new ScoreListListener() {
            public void onScoresError(String message) { fail(message); }
            public void onScoresLoaded(List<Score> list) { got[0] = list; }
        });
        scores.loadSongbook(songbook);
        waitFor("scores", () -> got[0] != null);
        assertTrue(songbook.hasAllScores());
        // The loading flag is checked right after the second call, with no wait, so loading a
        // songbook that already holds all its scores must settle at once.
        scores.loadSongbook(songbook);
        assertFalse(songbook.isLoadingScore());
    }

    @Test
    public void aViewedScoreIsListedInTheHistory() throws Exception {
        final User user = login("dan@example.com", "secret1", true).getUser();
        ScoreDetailLoader scores = new ScoreDetailLoader(context);
        scores.setListener(new ScoreDetailListener() {
            public void onScoreDetailError(String message) { fail(message); }
            public void onScoreLoaded(Score score) { got[0] = score; }
        });
        scores.loadScoreById("/api/v1.2/score/104/");
        waitFor("score", () -> got[0] != null);
        // Recording is not awaited; askUntil below repeats the history request until an entry
        // appears.
        new HistoryService(context).recordHistory((Score) got[0]);

        final HistoryLoader history = new HistoryLoader(context);
        history.setListener(new HistoryListener() {
            public void onHistoryLoaded(List<History> list) { got[1] = list; }
            public void onError(String error, int code) { fail(error); }
        });
        askUntil("history", false, () -> history.loadHistory(user));
        // The first history entry must point at the score just recorded.
        assertEquals("104", ((History) ((List<?>) got[1]).get(0)).getScore().getScoreId());
    }

    @Test
    public void aGenreFacetNarrowsTheSearch() throws Exception {
        AlgoliaSearch search = new AlgoliaSearch();
        AlgoliaSearcher searcher = new AlgoliaSearcher(context);
        // A one-element counter lets the listener count replies, so each search waits for its own
        // answer: 1 for the first, 2 for the second.
        final int[] answers = {0};
        searcher.setListener(new SearchResultListener() {
            public void onSearchError(String errorMessage) { fail(errorMessage); }
            public void onSearchResult(AlgoliaSearch algoliaSearch) { answers[0]++; }
        });
        searcher.search(search);
        waitFor("results", () -> answers[0] == 1);
        // The unfiltered search must return more than two scores for the facet to have anything to
        // narrow.
        assertTrue(search.getScores().size() > 2);
        for (Filter genre : search.getFilters().getGenreFilter()) {
            // Only the genre filter named rock stays active; every other genre is switched off.
            genre.setActive(genre.getName().equals("rock"));
        }
        // The same AlgoliaSearch object is searched again, and its scores after the reply are read
        // below.
        searcher.search(search);
        waitFor("filtered results", () -> answers[0] == 2);
        List<String> songs = new ArrayList<>();
        for (Score score : search.getScores()) {
            songs.add(score.getSongName());
        }
        assertEquals(Arrays.asList("Walking Home", "Root Fifth Octave"), songs);
    }

    @Test
    public void anUnknownEmailAndNoNetworkAreReported() throws Exception {
        new PasswordResetService(context).resetPassword("nobody@example.com", new PasswordResetListener() {
            public void onSuccess() { got[0] = "sent"; }
            public void onError() { got[0] = "error"; }
            public void onNotFound() { got[0] = "not found"; }
        });
        waitFor("reset answer", () -> got[0] != null);
        // An unknown email is answered through onNotFound, not onError.
        assertEquals("not found", got[0]);

        // With no active network, UserService reports the no-connection message. The assertion
        // follows the call with no wait, so that error must be delivered synchronously.
        shadowOf(context.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        UserService users = new UserService(context);
        users.setUserListener(new UserCallback() {
            public void onUserLoaded(User user) { fail(); }
            public void onError(String error) { got[1] = error; }
        });
        users.fetchUserFromPath("1");
        assertEquals(context.getString(R.string.no_internet_connexion), got[1]);
    }
}
