/*
 * Receives deep links and notification taps and routes them to a score, a user profile, an artist,
 * or a search. A URI with a host containing "calrevel" is routed by its path segments, while other
 * hosts are matched by name. With no URI, a score id taken from the extras is used instead.
 * Lookups go through the three fetchers, which exist only between onResume and onPause. Each
 * result callback opens the target screen or shows the error, then finishes, so this activity only
 * relays the request.
 */
package com.calrevel.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.calrevel.JellyApp;
import com.calrevel.bass.R;
import com.calrevel.model.Artist;
import com.calrevel.model.Score;
import com.calrevel.model.User;
import com.calrevel.rest.api.ArtistCallback;
import com.calrevel.rest.api.ArtistService;
import com.calrevel.rest.api.ScoreDetailListener;
import com.calrevel.rest.api.ScoreDetailLoader;
import com.calrevel.rest.api.UserCallback;
import com.calrevel.rest.api.UserService;
import com.calrevel.utils.notification.NotificationScheduler;

import java.util.Iterator;
import java.util.List;

public class WebIntentReceiverActivity extends Activity
        implements ScoreDetailListener, UserCallback, ArtistCallback {

    /**
     * These fetchers are created in onResume and set to null in onPause, so routing and their
     * callbacks rely on the activity being resumed.
     */
    ScoreDetailLoader scoreFetcher;
    ArtistService artistFetcher;
    UserService userFetcher;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.score_share_receiver_activity);

        // Tracking happens in onCreate, so it runs once per launch rather than on every resume.
        JellyApp.trackDeepLink(this, getIntent().getData());
    }

    @Override
    protected void onPause() {
        super.onPause();
        // This activity is detached as listener from each fetcher before that fetcher is dropped.
        scoreFetcher.setListener(null);
        scoreFetcher = null;

        artistFetcher.setListener(null);
        artistFetcher = null;

        userFetcher.setUserListener(null);
        userFetcher = null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        scoreFetcher = new ScoreDetailLoader(this);
        scoreFetcher.setListener(this);

        userFetcher = new UserService(this);
        userFetcher.setUserListener(this);

        artistFetcher = new ArtistService(this);
        artistFetcher.setListener(this);

        // Routing runs on every resume, so an activity that comes back without having finished
        // repeats the lookup.
        routeIntent();
    }

    private void routeIntent() {
        Intent appLinkIntent = getIntent();
        Uri appLinkData = appLinkIntent.getData();
        // Intent data takes priority: the notification extras are read only when the intent
        // carries no URI.
        if (appLinkData != null) {
            String host = appLinkData.getHost();
            // A host containing "calrevel" is a web link routed by its path. Any other host is
            // matched exactly as a custom-scheme name.
            if (host.contains("calrevel")) {
                routeUri(appLinkData);
                return;
            } else {
                // A host that matches none of these cases leaves the switch and ends with the
                // nothing-to-show toast.
                switch(host) {
                    case "sheetmusic":
                        openScore(appLinkData);
                        return;
                    case "profile":
                        openProfile(appLinkData);
                        return;
                    case "artist":
                        openArtist(appLinkData);
                        return;
                    case "search":
                        openSearch(appLinkData);
                        return;
                }
            }
        } else if (getIntent().getExtras() != null) {
            Bundle bundle = getIntent().getExtras();
            // "NSI" holds the score id, and "NT" holds the notification type, which is turned into
            // an event name for both analytics calls.
            String scoreId = bundle.getString("NSI");
            if (scoreId != null) {
                // getInt returns 0 when "NT" is missing, so the event name is then the one for
                // type 0.
                int type = getIntent().getExtras().getInt("NT");
                JellyApp.logEvent(this, "clic notif", new String[][] {
                        {"type notif", NotificationScheduler.getEventName(type)} });
                JellyApp.trackEvent(this, R.string.category_event_notif,
                        R.string.action_click, NotificationScheduler.getEventName(type));
                requestScore(scoreId);
                return;
            }
        }
        // Reached when there is neither a URI nor a score id in the extras, or when a custom host
        // is not recognized.
        Toast.makeText(this, getString(R.string.Nothing_to_show), Toast.LENGTH_LONG).show();
        finish();
    }

    private void routeUri(Uri uri) {
        // Segments are checked in path order and the first known one wins, but the lookup key is
        // always the last segment. For example, /x/profile/abc gives [x, profile, abc], so
        // "profile" matches and the user "abc" is fetched.
        List<String> list = uri.getPathSegments();
        String lastPoint = uri.getLastPathSegment();
        String seg;
        Iterator<String> iterator = list.iterator();
        while (iterator.hasNext()) {
            seg = iterator.next();
            if (seg.equalsIgnoreCase("profile")) {
                userFetcher.fetchUserFromPath(lastPoint);
                return;
            } else if (seg.equalsIgnoreCase("artist")) {
                artistFetcher.fetchArtist(lastPoint);
                return;
            // Score pages use localized path segments; getPathSegments gives them decoded
            } else if (seg.equalsIgnoreCase("partition-tablature") ||
                    seg.equalsIgnoreCase("accords-paroles") ||
                    seg.equalsIgnoreCase("sheet-music-tabs") ||
                    seg.equalsIgnoreCase("chords-lyrics") ||
                    seg.equalsIgnoreCase("partitura-musica-tablatura") ||
                    seg.equalsIgnoreCase("acordes-letra") ||
                    seg.equalsIgnoreCase("partituras-tablaturas") ||
                    seg.equalsIgnoreCase(Uri.decode("%D0%B0%D0%BA%D0%BA%D0%BE%D1%80%D0%B4%D1%8B-%D1%82%D0%B5%D0%BA%D1%81%D1%82")) ||
                    seg.equalsIgnoreCase(Uri.decode("%D0%BD%D0%BE%D1%82%D1%8B-%D0%BC%D1%83%D0%B7%D1%8B%D0%BA%D0%B0-%D1%82%D0%B0%D0%B1%D1%83%D0%BB%D0%B0%D1%82%D1%83%D1%80%D1%8B"))) {
                openScore(uri);
                return;
            } else if (seg.equalsIgnoreCase("search")) {
                openSearch(uri);
                finish();
                return;
            }
        }
        // Reached when no segment is recognized, including an empty path.
        Toast.makeText(this, getString(R.string.Nothing_to_show), Toast.LENGTH_LONG).show();
        finish();
    }

    private void openArtist(Uri data) {
        String lastPoint = data.getLastPathSegment();
        artistFetcher.fetchArtist(lastPoint);
    }

    private void openProfile(Uri data) {
        String lastPoint = data.getLastPathSegment();
        userFetcher.fetchUserFromPath(lastPoint);
    }

    private void openScore(Uri intent) {
        // The id is the last path segment; for example, .../chords-lyrics/song-123 gives
        // "song-123".
        String scoreId = intent.getLastPathSegment();
        requestScore(scoreId);
    }

    private void requestScore(String id) {
        // A null or empty id sends no request and produces no toast.
        if (!TextUtils.isEmpty(id)) {
            String scorePath = "/api/v1.2/score/" + id;

            if (scoreFetcher == null) {}

            scoreFetcher.loadScoreById(scorePath);
        }
    }

    private void openSearch(Uri data) {
        // getQueryParameter returns null when "q" is absent, and that null is passed on to the
        // search screen as is.
        String scorePath = data.getQueryParameter("q");
        startSearch(scorePath);
    }

    private void startSearch(String q) {
        Intent intent = new Intent(this, SearchActivity.class);
        intent.putExtra("search_word", q);
        startActivity(intent);
        // Finishing here removes this screen from the back stack, so Back from search does not
        // return to it.
        finish();
    }

    @Override
    public void onArtistError(String error) {
        Toast.makeText(this, error, Toast.LENGTH_LONG).show();
        finish();
    }

    @Override
    public void onScoreLoaded(Score score) {
        // The score opens its own screen through openScore, and finishing afterwards keeps this
        // relay screen off the back stack.
        score.openScore(this);
        finish();
    }

    @Override
    public void onScoreDetailError(String error) {
        Toast.makeText(this, error, Toast.LENGTH_LONG).show();
        finish();
    }

    @Override
    public void onUserLoaded(User user) {
        Intent intent = new Intent(this, ProfileActivity.class);
        // The loaded user is passed whole to ProfileActivity under "userFromWeb", while artists
        // use the "artistFromWeb" key in onArtistLoaded.
        intent.putExtra("userFromWeb", user);
        startActivity(intent);
        finish();
    }

    @Override
    public void onError(String error) {
        // onError is the user lookup's failure path; score and artist failures have their own
        // callbacks, but all three show the message and finish.
        Toast.makeText(this, error, Toast.LENGTH_LONG).show();
        finish();
    }

    @Override
    public void onArtistLoaded(Artist artist) {
        Intent intent = new Intent(this, ProfileActivity.class);
        intent.putExtra("artistFromWeb", artist);
        startActivity(intent);
        finish();
    }

}
