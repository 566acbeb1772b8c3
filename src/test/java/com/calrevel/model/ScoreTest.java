/*
 * Tests Score against score details from the backend replacement, each loaded by fetch. fetch
 * starts a ScoreDetailLoader and polls in AppTest.waitFor until its listener stores the score. An
 * error reply fails the test at once. The tests cover parsing into tracks and previews, track
 * positions, and a Parcel round trip.
 */
package com.calrevel.model;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.os.Parcel;

import com.calrevel.AppTest;
import com.calrevel.rest.api.ScoreDetailListener;
import com.calrevel.rest.api.ScoreDetailLoader;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class ScoreTest extends AppTest {

    /** The score's detail as the app fetches it: through ScoreDetailLoader and RestClient's Gson. */
    static Score fetch(String uri) throws Exception {
        // A one-element array lets the anonymous listener hand back a result, because captured
        // locals must be effectively final.
        final Score[] loaded = new Score[1];
        ScoreDetailLoader loader = new ScoreDetailLoader(RuntimeEnvironment.getApplication());
        loader.setListener(new ScoreDetailListener() {
            @Override
            public void onScoreDetailError(String message) {
                fail(message);
            }

            @Override
            public void onScoreLoaded(Score score) {
                loaded[0] = score;
            }
        });
        loader.loadScoreById(uri);
        // The answer arrives through the main looper, which waitFor idles; without that the
        // listener would never run.
        waitFor("score detail", () -> loaded[0] != null);
        return loaded[0];
    }

    @Test
    public void scoreDetailParsesIntoTracksAndPreviews() throws Exception {
        Score score = fetch("/api/v1.2/score/101/");
        assertEquals("Walking Home", score.getSongName());
        assertEquals(3, score.getTracks().size());
        Track bass = score.getFirstTrack();
        assertEquals("Bass", bass.getName());
        assertTrue(bass.isEnabled() && bass.isTablature());
        assertTrue(bass.getDecodedTrack().startsWith("tempo 112\nG|"));
        TrackPreview preview = score.getTrackPreviews().iterator().next();
        assertEquals("/previews/101.mp3", preview.url);
        assertEquals(30, preview.duration);
    }

    @Test
    public void aTrackOfAnotherScoreHasNoPosition() throws Exception {
        Score score = fetch("/api/v1.2/score/101/");
        // getTrackPosition gives 0 for the score's own first track and -1 for a track taken from
        // score 103.
        assertEquals(0, score.getTrackPosition(score.getFirstTrack()));
        assertEquals(-1, score.getTrackPosition(fetch("/api/v1.2/score/103/").getFirstTrack()));
    }

    @Test
    public void scoreWithTracksSurvivesAParcel() throws Exception {
        Score score = fetch("/api/v1.2/score/101/");
        // Writing and then rewinding to position 0 are both needed; without setDataPosition the
        // read would start after the written data.
        Parcel parcel = Parcel.obtain();
        score.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Score copy = Score.CREATOR.createFromParcel(parcel);
        // The parcel is recycled once the copy is built, so every assertion below reads only the
        // copy.
        parcel.recycle();

        assertEquals("101", copy.getScoreId());
        assertArrayEquals(score.getDecodedTracks(), copy.getDecodedTracks());
        assertArrayEquals(score.getTrackIds(), copy.getTrackIds());
        // The midi numbers are read with a SharedPreferences file named track-midis. 33, 29 and
        // 128 are expected for the three tracks, the first matching the bass's midi.
        assertArrayEquals(new int[]{33, 29, 128}, copy.getTrackMidis(RuntimeEnvironment.getApplication().getSharedPreferences("track-midis", 0)));
        assertEquals("/previews/101.mp3", copy.getTrackPreviews().iterator().next().url);
        assertTrue(copy.isPrintable());
    }
}
