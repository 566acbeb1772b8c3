/*
 * Robolectric tests of the search screen, run against the local backend with an enlarged
 * catalogue. Each test starts SearchActivity with a "search_word" extra, either directly or from
 * the home menu, then polls the score grid fragment until it lists the expected song names in
 * order. The tests cover opening a result, the empty state, narrowing by genre tag and difficulty,
 * and loading the next page when the grid reaches its bottom. JellyApp.currentScore is static, so
 * it is reset after every test.
 */
package com.calrevel.ui.activity;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.calrevel.AppTest;
import com.calrevel.JellyApp;
import com.calrevel.backend.Backend;
import com.calrevel.bass.R;
import com.calrevel.model.Score;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;

public class SearchActivityTest extends AppTest {

    /** The catalogue with 24 more scores of "Shuffle in G", so that a search for it fills two pages of 20. */
    @BeforeClass
    public static void biggerCatalogue() throws Exception {
        // Reads the stub catalogue from disk and parses it, so that it can be edited before the
        // backend serves it.
        JsonObject catalogue = JsonParser.parseString(new String(Files.readAllBytes(new File("stubs/backend/catalogue.json").toPath()), UTF_8)).getAsJsonObject();
        JsonArray scores = catalogue.getAsJsonArray("scores");
        for (int i = 0; i < 24; i++) {
            // deepCopy gives each added entry its own object; adding the same element twice would
            // share one "id" property.
            JsonObject copy = scores.get(7).getAsJsonObject().deepCopy();
            // Ids run "90", "91", … "923", which keeps all 24 copies distinct. With the original
            // entry, a "shuffle" search then matches 25 scores: a first page of 20 and a second
            // page of 5.
            copy.addProperty("id", "9" + i);
            scores.add(copy);
        }
        File file = File.createTempFile("catalogue", ".json");
        // The temporary file is removed when the JVM exits, so no cleanup step is needed here.
        file.deleteOnExit();
        Files.write(file.toPath(), catalogue.toString().getBytes(UTF_8));
        // The shared backend is stopped and started again so that it loads the new file.
        backend.stop();
        System.setProperty("calrevel.backend.catalogue", file.getPath());
        backend = Backend.start();
        // The property is set only for this restart, so later code in the JVM does not see it.
        System.clearProperty("calrevel.backend.catalogue");
    }

    /**
     * currentScore is static and outlives the activity; clearing it keeps one test's opened score
     * from satisfying another test's assertion.
     */
    @After
    public void noCurrentScore() {
        JellyApp.currentScore = null;
    }

    static SearchActivity search(String word) {
        // setup() takes the activity through create, start and resume, so its search has already
        // been issued when this returns.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class).putExtra("search_word", word);
        return Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
    }

    static List<String> shown(SearchActivity activity) {
        List<String> names = new ArrayList<>();
        for (Score score : activity.scoreGridFragment.getScores()) {
            names.add(score.getSongName());
        }
        return names;
    }

    static void waitForScores(final SearchActivity activity, String... names) throws Exception {
        // The condition requires the same names in the same order. Any extra or missing score
        // keeps the wait going.
        waitFor(Arrays.toString(names), () -> shown(activity).equals(Arrays.asList(names)));
    }

    static void type(SearchActivity activity, String word) {
        activity.editTextSearch.setText(word);
        // Firing the search editor action runs the same path as the keyboard's search key.
        activity.editTextSearch.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    @Test
    public void aWordTypedFromTheHomeSearchEntryShowsItsScoresThatOpenTheScoreScreen() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.onOptionsItemSelected(new RoboMenuItem(R.string.home_search));
        // The activity is built from the intent that home actually started, so the test also
        // covers how home launches the search.
        final SearchActivity activity = Robolectric.buildActivity(SearchActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        // With no word, the first page holds 20 scores.
        waitFor("all scores", () -> shown(activity).size() == 20);
        type(activity, "low");
        waitForScores(activity, "Walking Home", "Root Fifth Octave", "Concrete Groove");

        RecyclerView grid = activity.scoreGridFragment.getRecyclerView();
        // The grid must be laid out before view holders exist; without this,
        // findViewHolderForAdapterPosition returns null.
        HomeActivityTest.layOut(grid);
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The score screen is started through the application context, so the intent is read from
        // the application's shadow.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ScoreActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("101", JellyApp.currentScore.getScoreId());
    }

    @Test
    public void aWordWithoutScoresShowsTheEmptyState() throws Exception {
        SearchActivity activity = search("nothing like it");
        TextView empty = (TextView) activity.findViewById(android.R.id.empty);
        waitFor("empty state", () -> empty.getVisibility() == View.VISIBLE);
        assertEquals(activity.getString(R.string.No_score_to_display), empty.getText().toString());
        assertEquals(0, activity.scoreGridFragment.getRecyclerView().getAdapter().getItemCount());
    }

    @Test
    public void aGenreTagAndADifficultyNarrowTheResults() throws Exception {
        SearchActivity activity = search("");
        waitFor("all scores", () -> shown(activity).size() == 20);
        // Finds the tag view labelled "rock" among the tag views and clicks it. Clicking it adds
        // that genre to the search.
        ViewGroup tags = (ViewGroup) activity.findViewById(R.id.tagView);
        for (int i = 0; i < tags.getChildCount(); i++) {
            TextView tag = (TextView) tags.getChildAt(i);
            if (tag.getText().toString().equals("rock")) {
                tag.performClick();
            }
        }
        waitForScores(activity, "Walking Home", "Root Fifth Octave");
        // The difficulty button narrows the results further: two rock scores become one.
        activity.findViewById(R.id.buttonMedium).performClick();
        waitForScores(activity, "Root Fifth Octave");
    }

    @Test
    public void theNextPageLoadsAtTheBottomOfTheGrid() throws Exception {
        SearchActivity activity = search("shuffle");
        waitFor("first page", () -> shown(activity).size() == 20);
        RecyclerView grid = activity.scoreGridFragment.getRecyclerView();
        // Scrolling to the last of the 20 rows and laying the grid out is what lets the grid
        // detect that it reached the bottom.
        grid.scrollToPosition(19);
        HomeActivityTest.layOut(grid);
        waitFor("second page", () -> shown(activity).size() == 25);
        // After the second page has loaded, the search reports page 1.
        assertEquals(1, activity.search.getCurrentPage());
    }
}
