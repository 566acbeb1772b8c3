/*
 * Drives the learning screen through Robolectric, from the intent a catalogue score builds to the
 * demo, billing, track and segment pickers, tempo, display settings, microphone level, result
 * dialog and teardown. Most tests start from open(), which shows the premium mask, or from demo(),
 * which goes on to the demo score. Each interaction goes through click() so that work posted to
 * the main looper has run before the assertions read scoreManager or the views. The controller
 * field links the tests to the shared close() teardown, and the static JellyApp.currentScore is
 * cleared after each test. Tests that tear the screen down themselves null the controller so
 * close() does not destroy it a second time.
 */
package com.calrevel.ui.learning;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.SystemClock;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.android.vending.billing.util.IabHelper;
import com.calrevel.AppTest;
import com.calrevel.JellyApp;
import com.calrevel.bass.R;
import com.calrevel.bus.EventBus;
import com.calrevel.events.IndexEvent;
import com.calrevel.model.Score;
import com.calrevel.model.Segment;
import com.calrevel.tuner.TunerRecorder;
import com.google.gson.Gson;

import java.util.Arrays;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

public class LearningActivityTest extends AppTest {

    /**
     * Set by open() and destroyed in close(); a test that destroys the screen itself sets it to
     * null first.
     */
    ActivityController<LearningActivity> controller;

    /** Destroying the screen takes it and its score engine off the event bus. */
    @After
    public void close() {
        if (controller != null) controller.pause().stop().destroy();
        // A static field, so a score left here would still be visible to the next test in the same
        // process.
        JellyApp.currentScore = null;
    }

    /** Learning as Score.openLearning starts it for catalogue score 101: the premium mask shows first. */
    LearningActivity open() {
        // A plain activity acts as the starter, so the intent that Score.openLearning builds is
        // recorded by its shadow and not launched.
        Activity from = Robolectric.setupActivity(Activity.class);
        // score_type 0 and the score id 101 are the values the later assertions on the real score
        // and fallbackScore check against.
        new Gson().fromJson("{\"score_id\":\"101\",\"score_type\":0,\"resource_uri\":\"/api/v1.2/score/101/\","
                + "\"song_name\":\"Walking Home\"}", Score.class).openLearning(from);
        Intent intent = shadowOf(from).getNextStartedActivity();
        // setup() runs the activity through create, start and resume, so the premium mask is
        // already in place when it returns.
        controller = Robolectric.buildActivity(LearningActivity.class, intent).setup();
        LearningActivity a = controller.get();
        assertEquals(View.VISIBLE, a.premiumView.getVisibility());
        return a;
    }

    /** A free user, on a device with a microphone, tries the demo score from the mask. */
    LearningActivity demo() throws Exception {
        final LearningActivity a = open();
        // The microphone feature is set before the click, so it is already present when the demo
        // starts.
        shadowOf(a.getPackageManager()).setSystemFeature(PackageManager.FEATURE_MICROPHONE, true);
        a.premiumView.findViewById(R.id.buttonTest).performClick();
        // The demo counts as loaded once the line list becomes visible; reading scoreManager
        // before then could find no score.
        waitFor("demo lines", () -> a.recyclerView.getVisibility() == View.VISIBLE);
        return a;
    }

    static void click(View v) {
        v.performClick();
        // Runs the work the click posted, so callers can assert right after it.
        ShadowLooper.idleMainLooper();
    }

    /**
     * Without a measure and layout pass a RecyclerView has no child views and getChildAt returns
     * null; the fixed 480 by 800 box is large enough for the rows the tests tap.
     */
    static RecyclerView laidOut(RecyclerView list) {
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        return list;
    }

    @Test
    public void freeUserGetsTheDemoScoreAndTheRealOneWaitsBehindTheGate() throws Exception {
        LearningActivity a = demo();
        assertEquals("learning-demo", a.scoreManager.getScore().getScoreId());
        // The catalogue score is held aside in fallbackScore while the demo plays.
        assertEquals("101", a.fallbackScore.getScoreId());
    }

    /** Leaving the screen ends the premium mask's wait for billing: the next poll finds nothing to query. */
    @Test
    public void leavingAsAFreeUserEndsTheBillingPoll() throws Exception {
        demo();
        controller.pause().stop().destroy();
        controller = null;
        // Moves the clock on one second so any delayed billing poll would run against a destroyed
        // screen; the test passes if nothing throws.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    /** Leaving at the premium mask, before any score: a later display mode change reaches no engine of it. */
    @Test
    public void leavingBeforeAnyScoreTakesTheEngineOffTheBus() throws Exception {
        open();
        controller.pause().stop().destroy();
        controller = null;
        // An event posted after destroy; the test passes if no engine reacts to it and throws.
        EventBus.getInstance().post(new IndexEvent(1));
    }

    @Test
    public void purchaseLoadsTheRealScoreAndTracksCanBeChosen() throws Exception {
        // Called before open() so the billing set-up that the screen starts already sees it.
        IabHelper.setOwnedSkusForTest();
        final LearningActivity a = open();
        // The mask's premium button is only clicked once getIabHelper().a() returns true.
        waitFor("billing set-up", () -> a.getIabHelper().a());
        click(a.premiumButton);
        waitFor("score 101", () -> a.scoreManager.getScore() != null && a.recyclerView.getVisibility() == View.VISIBLE);
        assertEquals("101", a.scoreManager.getScore().getScoreId());
        assertEquals("Walking Home", a.textViewTitle.getText().toString());

        click(a.buttonSelectTracks);
        RecyclerView tracks = laidOut(a.tracksFragment.recyclerView);
        // Row 1 is the second track, so the selection grows from {0} to {0, 1}.
        click(tracks.getChildAt(1));
        assertArrayEquals(new int[] {0, 1}, a.scoreManager.getScore().getSelectedTracks());
        // Unchecking every track leaves the first one on.
        click(tracks.getChildAt(1));
        click(tracks.getChildAt(0));
        assertArrayEquals(new int[] {0}, a.scoreManager.getScore().getSelectedTracks());
    }

    @Test
    public void aTappedSegmentIsPlayedAndCheckedOnesStayOneRun() throws Exception {
        LearningActivity a = demo();
        click(a.buttonSelectSegment);
        // Tapping a row, not its checkbox, starts playback from that segment and closes the
        // picker.
        click(laidOut(a.segmentFragment.recyclerView).getChildAt(2));
        assertEquals(2, a.scoreManager.getLineOfFirstSelectedSegment());
        assertFalse(a.segmentFragment.isAdded());
        // Checking segment 5 fills 3 and 4 in; unchecking the inner 3 is undone.
        click(a.buttonSelectSegment);
        RecyclerView list = laidOut(a.segmentFragment.recyclerView);
        // The tap above left segment 2 selected; checking 5 gives segments 2 to 5, and the refused
        // uncheck of 3 keeps them, which gives the eight-character pattern below.
        click(list.getChildAt(5).findViewById(android.R.id.checkbox));
        click(list.getChildAt(3).findViewById(android.R.id.checkbox));
        StringBuilder selected = new StringBuilder();
        for (Segment segment : a.scoreManager.getScore().getSegments()) selected.append(segment.isSelected() ? 'x' : '-');
        assertEquals("--xxxx--", selected.toString());
    }

    @Test
    public void draggingTheTempoBarChangesTheTempo() throws Exception {
        LearningActivity a = demo();
        click(a.buttonTempo);
        SeekBar bar = a.tempoFragment.seekbar;
        long t = SystemClock.uptimeMillis();
        // x is the middle of the track between the paddings, so the thumb lands at half the bar.
        float x = bar.getPaddingLeft() + (bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight()) * 0.5f;
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
            // Down, move and up at the same point and time, as a short tap-drag that ends at the
            // middle.
            bar.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, bar.getHeight() / 2f, 0));
        }
        assertEquals("115bpm", a.textViewTempo.getText().toString());
        // A one-line segment lasts four beats at the new tempo.
        assertEquals(240000 / 115, a.scoreManager.getScore().getSegments().get(0).getDuration());
    }

    @Test
    public void settingsChangePitchModeAndInstrument() throws Exception {
        LearningActivity a = demo();
        click(a.buttonDisplaySettings);
        // One step up in pitch, then the tab button; the two asserts below read back their effect
        // in the engine.
        click(a.settingsFragment.getView().findViewById(R.id.buttonPitchPlus));
        click(a.settingsFragment.getView().findViewById(R.id.bt_tab));
        assertEquals(1, a.scoreManager.getCurrentPitch());
        assertEquals(2, a.scoreManager.getTabStaffType());
        // Picking an instrument closes the settings overlay and shows the instrument view.
        click(a.settingsFragment.getView().findViewById(R.id.btnPiano));
        assertFalse(a.settingsFragment.isAdded());
        assertEquals(2, a.scoreManager.getViewInstrumentType());
        assertEquals(View.VISIBLE, a.instrumentContainer.getVisibility());
    }

    @Test
    public void reopenedSettingsShowThePitchAndModeChosenBefore() throws Exception {
        LearningActivity a = demo();
        click(a.buttonDisplaySettings);
        click(a.settingsFragment.getView().findViewById(R.id.buttonPitchPlus));
        click(a.settingsFragment.getView().findViewById(R.id.bt_tab));
        // Closing and reopening builds a new settings view, which must read the chosen state back
        // from the engine.
        click(a.settingsFragment.getView().findViewById(R.id.buttonClose));
        click(a.buttonDisplaySettings);
        View settings = a.settingsFragment.getView();
        assertEquals("1", ((TextView) settings.findViewById(R.id.textViewPitchLevel)).getText().toString());
        assertTrue(settings.findViewById(R.id.bt_tab).isSelected());
    }

    @Test
    public void recordedSamplesShowAsTheMicrophoneLevel() throws Exception {
        LearningActivity a = demo();
        // Every read fills the whole buffer with the constant 1500, so every sample has the same
        // square.
        ShadowAudioRecord.setSourceProvider(r -> new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInShortArray(short[] data, int offset, int size, boolean blocking) {
                Arrays.fill(data, offset, offset + size, (short) 1500);
                return size;
            }
        });
        click(a.buttonPlay);
        assertTrue(a.scoreManager.isPlaying());
        // Reaches the private recorder inside the private playbackTracker by reflection, since the
        // screen exposes neither.
        final TunerRecorder recorder = ReflectionHelpers.getField(ReflectionHelpers.getField(a, "playbackTracker"), "recorder");
        waitFor("recording", recorder::isRecording);
        // The audio system's 20 ms notification: a mean square of 1500^2 is level 45.
        recorder.onPeriodicNotification(null);
        assertEquals(45, a.microLevelView.getLevel());
        // A second click stops playback, and clearSource resets the static provider so later tests
        // read the default source.
        click(a.buttonPlay);
        ShadowAudioRecord.clearSource();
    }

    /** Reports a result as the engine does at the end of a segment, and returns the dialog's view. */
    static View result(LearningActivity a, double accuracy, double reactivity, double total) {
        // The report arrives as JSON bytes, e.g. 0.9, 0.4 and 0.65 give
        // {"accuracyabs":0.9,"reactivityabs":0.4,"totalabs":0.65}.
        a.scoreManager.heroModeCallback(String.format(Locale.US, "{\"accuracyabs\":%s,\"reactivityabs\":%s,\"totalabs\":%s}",
                accuracy, reactivity, total).getBytes());
        // Two seconds of looper time let the dialog's delayed display run.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        DialogFragment d = (DialogFragment) a.getSupportFragmentManager().findFragmentByTag("ResultLearningDialogFragment");
        // The image view only anchors the lookup; its root view is the whole dialog, where the
        // other ids are searched.
        return d.getDialog().findViewById(R.id.image).getRootView();
    }

    static int level(View dialog, int id) {
        // The percentage views keep their value in a private field named level, read by
        // reflection.
        return ReflectionHelpers.getField(dialog.findViewById(id), "level");
    }

    @Test
    public void resultsShowTheReportedScoresAndTheirActionsWork() throws Exception {
        LearningActivity a = demo();
        View d = result(a, 0.9, 0.4, 0.65);
        // Each fraction shows as a whole percentage: 0.9 as 90, 0.4 as 40, 0.65 as 65.
        assertEquals(90, level(d, R.id.accuracy_percentage));
        assertEquals(40, level(d, R.id.reactivity_percentage));
        assertEquals(65, level(d, R.id.total_percentage));
        // buttonTwo replays, so playback is running again.
        click(d.findViewById(R.id.buttonTwo));
        assertTrue(a.scoreManager.isPlaying());

        // Below 60 in total: a lower tempo, then the track overlay.
        d = result(a, 0.5, 0.3, 0.4);
        // A new result stops playback before the dialog asks for a choice.
        assertFalse(a.scoreManager.isPlaying());
        click(d.findViewById(R.id.buttonUnderTitle));
        assertEquals("63bpm", a.textViewTempo.getText().toString());
        assertTrue(a.tracksFragment.isAdded());
        click(a.tracksFragment.getView().findViewById(R.id.buttonClose));

        // The first segment, selected on load, keeps its best total; next selects the second one.
        assertEquals(0.65, a.scoreManager.getScore().getSegments().get(0).getTotal(), 1e-9);
        d = result(a, 0.9, 0.9, 0.9);
        click(d.findViewById(R.id.buttonThree));
        assertTrue(a.scoreManager.getScore().getSegments().get(1).isSelected());
    }

    /** A screen rebuilt by the system (a new night mode, say) rebuilds the result with it. */
    @Test
    public void aRebuiltScreenShowsTheSameResult() throws Exception {
        View d = result(demo(), 0.9, 0.4, 0.65);
        // recreate() destroys the activity and builds a new one from its saved state, so the
        // dialog must be found again in the new fragment manager.
        controller.recreate();
        ShadowLooper.idleMainLooper();
        DialogFragment f = (DialogFragment) controller.get().getSupportFragmentManager().findFragmentByTag("ResultLearningDialogFragment");
        d = f.getDialog().findViewById(R.id.image).getRootView();
        assertEquals(90, level(d, R.id.accuracy_percentage));
        assertEquals(65, level(d, R.id.total_percentage));
        click(d.findViewById(R.id.buttonThree));
        // buttonThree on the rebuilt dialog dismisses it, so the fragment is detached.
        assertFalse(f.isAdded());
    }

    /** After the purchase, the microphone panel's OK asks the system; the settings dialog is only for a refusal. */
    @Test
    public void theMicrophonePanelAsksForTheMicrophone() throws Exception {
        // Denied before the screen opens, so the microphone panel appears after the purchase.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.RECORD_AUDIO);
        IabHelper.setOwnedSkusForTest();
        final LearningActivity a = open();
        waitFor("billing set-up", () -> a.getIabHelper().a());
        click(a.premiumButton);
        waitFor("microphone panel", () -> a.microphoneView != null);
        // Captured before the click so the assertion below can tell whether any new dialog was
        // shown.
        Dialog before = ShadowDialog.getLatestDialog();
        click(a.microphoneView.findViewById(R.id.buttonOkMicro));
        assertArrayEquals(new String[] {Manifest.permission.RECORD_AUDIO}, shadowOf(a).getLastRequestedPermission().requestedPermissions);
        // No new dialog, so no settings dialog was opened after a plain request.
        assertSame(before, ShadowDialog.getLatestDialog());
    }

    /** Headphones plugged in after the screen was left reach no receiver of it. */
    @Test
    public void headphonesPluggedAfterLeavingAreIgnored() throws Exception {
        demo();
        // An extra resume and pause pair before destroy; the broadcast below must still reach
        // nothing of the screen, and the test passes if nothing throws.
        controller.pause().resume().pause().stop().destroy();
        controller = null;
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG));
        ShadowLooper.idleMainLooper();
    }
}
