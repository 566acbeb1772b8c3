/*
 * Drives the chord dictionary screen. A root is picked from recyclerTonale and a type from
 * recyclerType, and the activity's chords list and view pager follow each pick. Each test builds
 * the screen through the shared controller field, and the @After method destroys it. The
 * instrument buttons switch which kind of diagram is loaded.
 */
package com.calrevel.ui.activity;

import static org.junit.Assert.*;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.calrevel.AppTest;
import com.calrevel.bass.R;
import com.calrevel.model.Chord;

import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

public class DicoChordsActivityTest extends AppTest {

    /**
     * Kept as a field so close can run the rest of the lifecycle after each test.
     */
    ActivityController<DicoChordsActivity> controller;

    /** Destroying the screen takes it off the event bus. */
    @After
    public void close() {
        controller.pause().stop().destroy();
    }

    DicoChordsActivity open() throws Exception {
        controller = Robolectric.buildActivity(DicoChordsActivity.class).setup();
        final DicoChordsActivity a = controller.get();
        // The screen starts on C chords, and the pager's adapter being set marks them as loaded.
        waitFor("C chords", () -> a.viewPagerChords.getAdapter() != null);
        return a;
    }

    /** Taps an option of a list, the way the user picks a root or a type, and waits for its chords. */
    static void pick(final DicoChordsActivity a, RecyclerView list, int index, final String name) throws Exception {
        // Lays the list out 4000 pixels wide so that options far along, such as index 9, have
        // child views.
        list.measure(0, 0);
        list.layout(0, 0, 4000, 100);
        list.getChildAt(index).performClick();
        // The wait checks three things: chords are loaded, the first one has the expected name,
        // and the pager's page count matches the chord count. A stale pager left from the previous
        // pick therefore does not pass.
        waitFor(name + " chords", () -> !a.chords.isEmpty() && name.equals(a.chords.get(0).getName()) && a.viewPagerChords.getAdapter().getCount() == a.chords.size());
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void aRootAndTypeShowTheirDiagramAndTheFreeUserKeepsTheMask() throws Exception {
        DicoChordsActivity a = open();
        // Index 9 of the root list is A, and index 0 of the type list then gives Am.
        pick(a, a.recyclerTonale, 9, "A");
        pick(a, a.recyclerType, 0, "Am");
        Chord shown = ReflectionHelpers.getField(a.viewPagerChords.getChildAt(0).findViewById(R.id.chordView), "chord");
        assertEquals("Am", shown.getName());
        assertEquals("x02210", shown.getFrets());
        // Without a purchase, the premium mask stays over the diagrams.
        assertEquals(View.VISIBLE, a.viewMaskPremium.getVisibility());
    }

    @Test
    public void eachInstrumentCutsItsOwnDiagrams() throws Exception {
        DicoChordsActivity a = open();
        a.buttonUkulele.performClick();
        // Ukulele diagrams come 9 characters each (frets, dash, fingers), guitar ones 13.
        waitFor("ukulele chords", () -> a.chords.get(0).getDiagram().length() == 9);
        ShadowLooper.idleMainLooper();
        // The first ukulele chord's frets read 0003.
        assertEquals("0003", a.chords.get(0).getFrets());
        a.buttonPiano.performClick();
        // Piano gets one chord of keys.
        waitFor("piano keys", () -> a.chords.size() == 1 && a.chords.get(0).hasPianoKeys());
        // The piano chord is given as the key indexes 0, 4 and 7.
        assertEquals("[0, 4, 7]", Arrays.toString(a.chords.get(0).getPianoKeyIndexes()));
    }
}
