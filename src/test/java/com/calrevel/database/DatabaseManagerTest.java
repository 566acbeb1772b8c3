/*
 * Builds a songbook and two scores from JSON with a Gson that knows TrackPreviewTypeAdapter. It
 * saves them through the DAOs of DatabaseManager's helper and reads them back. A second test
 * checks that each test starts with an empty database.
 */
package com.calrevel.database;

import static org.junit.Assert.assertEquals;

import com.calrevel.model.ChordPreview;
import com.calrevel.model.Score;
import com.calrevel.model.Songbook;
import com.calrevel.model.Track;
import com.calrevel.model.TrackPreview;
import com.calrevel.rest.adapter.TrackPreviewTypeAdapter;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DatabaseManagerTest {

    /**
     * %1$s is filled with the score id in the URI, the song name and the preview path. The track's
     * data field is what getDecodedTrack turns into the text asserted below. The one preview array
     * is parsed by TrackPreviewTypeAdapter.
     */
    static final String SCORE = "{'resource_uri':'/api/v1.2/score/%1$s/','song_name':'Song %1$s','score_type':0,"
            + "'tracks':[{'id':'1','name':'Bass','midi':33,'data':'dGVtcG8gOTA='}],'tracks_preview':[['/p/%1$s.mp3',0,30]]}";

    @Test
    public void aSongbookIsSavedWithItsScoresAndReadBack() throws Exception {
        Gson gson = new GsonBuilder().registerTypeAdapter(TrackPreview.class, new TrackPreviewTypeAdapter()).create();
        // Gson's fromJson(String) reads leniently, which lets these single-quoted keys parse.
        Songbook songbook = gson.fromJson("{'resource_uri':'/api/v1.2/songbook/5/','name':'Gigs','scores':2}", Songbook.class);
        // Two scores are attached, matching the 'scores' value of 2 in the songbook JSON.
        songbook.setScores(Arrays.asList(gson.fromJson(String.format(SCORE, "7"), Score.class),
                gson.fromJson(String.format(SCORE, "8"), Score.class)));

        DatabaseHelper helper = DatabaseManager.getInstance().getHelper();
        helper.getSongbookDao().createOrUpdate(songbook);
        for (Score score : songbook.getScores()) {
            // Each score's tracks, track previews and chord previews go through their own DAOs
            // before the score row itself is created or updated.
            score.saveTracks(helper.getTrackDao());
            score.saveTrackPreviews(helper.getTrackPreviewDao());
            score.saveChordPreviews(helper.getChordPreviewDao());
            helper.getScoreDao().createOrUpdate(score);
        }

        List<Songbook> saved = helper.getSongbookDao().queryForAll();
        // Exactly one songbook row shows that nothing else is in this test's database.
        assertEquals(1, saved.size());
        Songbook read = saved.get(0);
        assertEquals("Gigs", read.getName());
        assertEquals(true, read.hasAllScores());
        Score first = read.getScores().iterator().next();
        assertEquals("Song 7", first.getSongName());
        // The stored track data comes back decoded to the text asserted here.
        assertEquals("tempo 90", first.getFirstTrack().getDecodedTrack());
        assertEquals(1, first.getTrackPreviews().size());
    }

    /** Robolectric makes an Application per test: the songbook of the other test must not show here. */
    @Test
    public void eachApplicationHasADatabaseOfItsOwn() throws Exception {
        DatabaseHelper helper = DatabaseManager.getInstance().getHelper();
        // Plain Gson without the adapter is enough, since this JSON has no previews.
        helper.getSongbookDao().createOrUpdate(new Gson().fromJson("{'resource_uri':'/api/v1.2/songbook/6/'}", Songbook.class));
        // A count of 1 means no row of the other test is present, whichever order the two run in.
        assertEquals(1, helper.getSongbookDao().countOf());
    }
}
