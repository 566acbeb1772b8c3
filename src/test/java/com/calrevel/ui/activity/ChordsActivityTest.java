/*
 * Opens a chord-sheet score from a plain Activity and builds ChordsActivity from the intent that
 * opening starts. The chord markers in the text become tappable spans, each distinct chord is
 * listed once in the chord strip, and tapping a span opens that chord's diagram.
 * JellyApp.currentScore is static, so it is cleared after each test.
 */
package com.calrevel.ui.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;

import com.calrevel.AppTest;
import com.calrevel.JellyApp;
import com.calrevel.model.Chord;
import com.calrevel.model.Score;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

public class ChordsActivityTest extends AppTest {

    @After
    public void forgetTheScore() {
        JellyApp.currentScore = null;
    }

    @Test
    public void aChordSheetShowsTheChordsOfItsTextAndATapOpensTheirDiagram() throws Exception {
        Activity from = Robolectric.setupActivity(Activity.class);
        // Robolectric records the intent that openScore starts instead of launching it; the next
        // line reads it back.
        new Gson().fromJson("{\"score_id\":\"102\",\"score_type\":1,\"resource_uri\":\"/api/v1.2/score/102/\","
                + "\"song_name\":\"Walking Home\"}", Score.class).openScore(from);
        Intent intent = shadowOf(from).getNextStartedActivity();
        ActivityController<ChordsActivity> controller = Robolectric.buildActivity(ChordsActivity.class, intent).setup();
        final ChordsActivity a = controller.get();
        waitFor("chords of the text", () -> a.readable != null);
        // catalogue text: "[=G=]Walking home [=C=]under the [=D=]lights\n[=G=]Every step [=C=]falls on the [=D=]root"
        Spanned text = (Spanned) a.textViewChords.getText();
        // The [=X=] markers are replaced by bare chord names, so G sits directly before Walking in
        // the visible text.
        assertTrue(text.toString().startsWith("GWalking home Cunder the Dlights\nGEvery step"));
        ClickableSpan[] spans = text.getSpans(0, text.length(), ClickableSpan.class);
        StringBuilder names = new StringBuilder();
        // Each span covers exactly one chord name. Joining the spanned substrings in order
        // therefore gives the chord sequence of both lines.
        for (ClickableSpan span : spans) names.append(text.subSequence(text.getSpanStart(span), text.getSpanEnd(span))).append(' ');
        assertEquals("G C D G C D ", names.toString());
        // There are six spans but only three strip entries, because the strip holds each distinct
        // chord once.
        assertEquals(3, a.recyclerChords.getAdapter().getItemCount());

        // spans[1] is the first C, so the popup is expected to show the C diagram.
        spans[1].onClick(a.textViewChords);
        ShadowLooper.idleMainLooper();
        assertTrue(a.chordPopup.isShowing());
        // The popup keeps its chord in a private field, which is read by reflection.
        Chord shown = ReflectionHelpers.getField(a.chordPopup, "chord");
        assertEquals("C", shown.getName());
        assertEquals("x32010", shown.getFrets());
        // Runs the rest of the lifecycle so the activity is destroyed before the next test.
        controller.pause().stop().destroy();
    }
}
