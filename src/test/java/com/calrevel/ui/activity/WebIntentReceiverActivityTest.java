/*
 * Tests of deep-link routing through WebIntentReceiverActivity. Each link is wrapped in a
 * browsable VIEW intent and resolved through the package manager, so the manifest's intent filters
 * are exercised as the system would apply them. The activity then runs until it finishes, and the
 * test inspects the intent it started. Score links are checked in every localized path form,
 * alongside search, artist and profile links over https and the custom schemes. Unknown links and
 * a score the backend cannot load must show a toast and start nothing.
 */
package com.calrevel.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.calrevel.AppTest;
import com.calrevel.JellyApp;
import com.calrevel.bass.R;
import com.calrevel.model.Artist;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class WebIntentReceiverActivityTest extends AppTest {

    @After
    public void forgetScore() {
        JellyApp.currentScore = null;
    }

    /**
     * Links opened from a browser carry the BROWSABLE category, so a filter must declare it to
     * match this intent.
     */
    private static Intent view(String uri) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse(uri)).addCategory(Intent.CATEGORY_BROWSABLE);
    }

    /** Resolves the VIEW intent as the system would, runs the activity and gives what it started. */
    private static Intent open(Intent intent) throws Exception {
        // resolveActivity returns null when no manifest filter matches; the assertion message is
        // then the link itself.
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
        assertNotNull(intent.getDataString(), info);
        assertEquals(WebIntentReceiverActivity.class.getName(), info.activityInfo.name);
        // Makes the intent explicit, as the system does once it has chosen the target.
        intent.setClassName(info.activityInfo.packageName, info.activityInfo.name);
        final Activity activity = Robolectric.buildActivity(WebIntentReceiverActivity.class, intent).setup().get();
        // Routing can wait on the backend, for example to fetch a score, so the test polls until
        // the activity finishes itself.
        waitFor("routing of " + intent.getDataString(), activity::isFinishing);
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void aScoreLinkOpensThatScoreFromTheBackend() throws Exception {
        Intent started = open(view("https://www.calrevel.com/sheet-music-tabs/the-low-ends/101"));
        assertEquals(ScoreActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("101", JellyApp.currentScore.getScoreId());
    }

    @Test
    public void aSearchLinkOpensTheSearchWithItsWord() throws Exception {
        Intent started = open(view("https://www.calrevel.com/search?q=walking"));
        assertEquals(SearchActivity.class.getName(), started.getComponent().getClassName());
        // Running the started search screen checks that the link's q parameter reaches the search
        // field.
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, started).setup().get();
        assertEquals("walking", search.editTextSearch.getText().toString());
    }

    @Test
    public void everyKindOfLinkResolvesHereAndIsRoutedToItsScreen() throws Exception {
        String[] scorePaths = {"partition-tablature", "accords-paroles", "sheet-music-tabs", "chords-lyrics",
                "partitura-musica-tablatura", "acordes-letra", "partituras-tablaturas", "аккорды-текст", "ноты-музыка-табулатуры"};
        for (String path : scorePaths) {
            assertEquals(ScoreActivity.class.getName(),
                    open(view("http://fr.calrevel.com/" + Uri.encode(path) + "/marla-fretless/104")).getComponent().getClassName());
            assertEquals("104", JellyApp.currentScore.getScoreId());
        }
        assertEquals(ScoreActivity.class.getName(), open(view("calrevel://sheetmusic/101")).getComponent().getClassName());
        assertEquals("101", JellyApp.currentScore.getScoreId());
        assertEquals(SearchActivity.class.getName(), open(view("calrevel://search?q=drop")).getComponent().getClassName());
        for (String uri : new String[]{"https://calrevel.com/artist/the-low-ends", "calrevel://artist/the-low-ends",
                "sheetmusic://artist/the-low-ends"}) {
            // Each of the three link forms must hand the artist over as a parcelable extra that
            // holds the resolved name.
            Artist artist = open(view(uri)).getParcelableExtra("artistFromWeb");
            assertEquals("The Low Ends", artist.getName());
        }
        assertNotNull(open(view("calrevel://profile/1")).getParcelableExtra("userFromWeb"));
        assertNotNull(open(view("https://www.calrevel.com/profile/1")).getParcelableExtra("userFromWeb"));
    }

    @Test
    public void unknownLinksAndFailedLoadsToastAndFinish() throws Exception {
        // A path that only starts like the search page isn't the app's.
        assertNull(RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(view("https://www.calrevel.com/searching/bass"), 0));
        // The first three intents are explicit and skip resolution: an unknown host, a known host
        // with an unrouted path, and no data at all. The fourth resolves, but its score id is not
        // one the backend can load.
        Intent[] intents = {
                new Intent(RuntimeEnvironment.getApplication(), WebIntentReceiverActivity.class).setData(Uri.parse("calrevel://nowhere/1")),
                new Intent(RuntimeEnvironment.getApplication(), WebIntentReceiverActivity.class).setData(Uri.parse("https://www.calrevel.com/about")),
                new Intent(RuntimeEnvironment.getApplication(), WebIntentReceiverActivity.class).putExtra("NT", 5),
                view("https://www.calrevel.com/sheet-music-tabs/x/999"),
        };
        // Toast messages are matched to intents by index. The load failure gets its own message.
        int[] toasts = {R.string.Nothing_to_show, R.string.Nothing_to_show, R.string.Nothing_to_show, R.string.Score_detail_cannot_be_retrieve};
        for (int i = 0; i < intents.length; i++) {
            Activity activity = Robolectric.buildActivity(WebIntentReceiverActivity.class, intents[i]).setup().get();
            waitFor("finish", activity::isFinishing);
            assertEquals(activity.getString(toasts[i]), ShadowToast.getTextOfLatestToast());
            // None of the failure cases may start another screen.
            assertTrue(shadowOf(activity).getNextStartedActivity() == null);
        }
    }
}
